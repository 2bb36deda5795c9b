/*
 * On a click on the multi-role view, flags the trial dialog as showing in the shared playback
 * state. It then asks the reader menu manager to check and refresh with the "memberReaderTTS" key.
 */
package tone;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import app.discovery.novel.listener.ReaderMenuManager;
import novel.tts.state.TtsPlaybackState;

/**
 * 多角色点击：记录状态并打开会员页
 */
public class MultiRoleClickListener implements View.OnClickListener {
    public final MultiRoleView view;

    public MultiRoleClickListener(MultiRoleView v) {
        this.view = v;
    }

    @Override
    public void onClick(View v) {
        TtsPlaybackState.isShowingTrialDialog = true;
        ReaderMenuManager.getInstance(view.getContext()).checkAndRefresh("memberReaderTTS");
    }
}
