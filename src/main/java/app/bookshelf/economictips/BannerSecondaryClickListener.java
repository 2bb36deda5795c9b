/*
 * A click handler for a multi-role TTS top view that, on any click, asks ReaderMenuManager to
 * check and refresh under the key "memberReaderTTS" and logs a click tracking event.
 */
package app.bookshelf.economictips;

import app.discovery.novel.listener.ReaderMenuManager;
import app.novel.ad.view.tracking.event.TrackingEvent;

import android.view.View;

import com.baidu.searchbox.novel.reader.widget.NovelReaderMultyRoleTtsTopView;

public class BannerSecondaryClickListener implements View.OnClickListener {
    public final NovelReaderMultyRoleTtsTopView topView;

    public BannerSecondaryClickListener(NovelReaderMultyRoleTtsTopView host) {
        this.topView = host;
    }

    @Override
    public void onClick(View v) {
        // The manager is looked up with the top view's context on each click.
        ReaderMenuManager inst = ReaderMenuManager.getInstance(this.topView.getContext());
        inst.checkAndRefresh("memberReaderTTS");
        TrackingEvent.trackClickEvent("novel", "click", "reader_setting", "AIrole_vipbanner", null);
    }
}
