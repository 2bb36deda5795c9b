/*
 * On a click on the VIP mark, asks the reader menu manager to check and refresh with the
 * "memberReaderTTS" key. It then logs an "AIrole_vipicon" click event under reader settings.
 */
package tone;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.tone.MultiRoleView;

import app.discovery.novel.listener.ReaderMenuManager;
import app.novel.ad.view.tracking.event.EventLogger;

/**
 * VIP 标识点击监听
 */
public class ToneVipClickListener implements View.OnClickListener {
    public final MultiRoleView view;

    public ToneVipClickListener(MultiRoleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ReaderMenuManager.getInstance(view.getContext()).checkAndRefresh("memberReaderTTS");
        // The click is logged after the refresh request has been made.
        EventLogger.logEvent("novel", "click", "reader_setting","AIrole_vipicon",null);
    }
}
