/*
 * Acts only while the callback's ignoreDismiss flag is set. It picks the ad or plain trial text by
 * isShowAd and plays it through the reader manager under the guide id.
 */
package app.reader.tts;

import com.example.novelaarmerge.R;

import app.reader.chapter.ReaderManager;
import bridge.impl.NovelSdk;
import reader.playback.TtsGuideHelper;

/**
 * 播放多角色朗读的试用提示文案，展示广告时使用带广告的文案
 */
public class TrialMessageTask implements Runnable {

    public final ReaderTtsDialogCallback callback;

    public TrialMessageTask(ReaderTtsDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.ignoreDismiss) {
            String message;
            if (callback.isShowAd) {
                message = NovelSdk.getContext()
                        .getString(R.string.novel_global_tts_multi_roles_trail_dialog_message_ad);
            } else {
                message = NovelSdk.getContext()
                        .getString(R.string.novel_global_tts_multi_roles_trail_dialog_message);
            }
            ReaderManager.getInstance().playMessage(
                    TtsGuideHelper.jiliVideoGuideId, message);
            // Cleared after playing, so running the task again without re-setting the flag does
            // nothing.
            callback.ignoreDismiss = false;
        }
    }
}
