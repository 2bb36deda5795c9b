package app.reader.page;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/** A tap on an ad page that got no ad: like a tap on a page, it shows or hides the reading menu. */
public class AdPageClickListener implements View.OnClickListener {
    public final ChapterPageAdapter adapter;
    public final ReadingController readerHost;
    public final ControlTracker item;

    public AdPageClickListener(ChapterPageAdapter adapter, ReadingController readerHost, ControlTracker item) {
        this.adapter = adapter;
        this.readerHost = readerHost;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        FBReader reader = readerHost.getFbReader();
        if (reader == null) {
            return;
        }
        if (reader.isMenuShowing()) {
            reader.hideMenu();
        } else {
            reader.showMenu();
        }
    }
}
