/*
 * Plays a multi-role text-to-speech trial message through the reader, choosing the ad or plain
 * text by type.
 */
package app.novel.reader;

import app.novel.runtime.AppRuntime;
import app.reader.chapter.ReaderManager;
import reader.playback.TtsGuideHelper;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

public class TtsTrailDialogRunnable implements Runnable {
    /**
     * Only 1 (ad text) and 2 (plain text) show a message; any other value makes run return at
     * once.
     */
    public final int type;

    public TtsTrailDialogRunnable(NovelCoreReaderManagerCallbackImpl novelCoreReaderManagerCallbackImpl, int mType) {
        this.type = mType;
    }

    @Override
    public void run() {
        // Type 1 shows the ad variant of the trial message, type 2 the plain one
        boolean z = true;
        switch (this.type) {
            case 1:
                break;
            case 2:
                z = false;
                break;
            default:
                return;
        }
        String str = AppRuntime.getAppContext()
                .getString(z ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad
                        : R.string.novel_global_tts_multi_roles_trail_dialog_message);
        // The string from the app context is played under TtsGuideHelper.multiEndGuideId.
        ReaderManager.getInstance().playMessage(TtsGuideHelper.multiEndGuideId, str);
    }


}
