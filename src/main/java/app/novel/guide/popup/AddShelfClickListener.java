/*
 * Click handler that closes the guide activity, first logging an "addedtoshelf_no" detail click
 * for the book, but only when it was built with addedToShelf true.
 */
package app.novel.guide.popup;

import android.view.View;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.ad.view.tracking.event.AdEventTracker;

public class AddShelfClickListener implements View.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final boolean addedToShelf;
    public final String bookId;

    public AddShelfClickListener(NovelFloatGuideActivity activity, boolean addedToShelf, String bookId) {
        this.activity = activity;
        this.addedToShelf = addedToShelf;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View click) {
        // When addedToShelf is false nothing is reported, but the activity is still finished
        // below.
        if (this.addedToShelf) {
            AdEventTracker.reportEvent("novel", "click", "detail", "addedtoshelf_no", null, this.bookId, null);
        }
        this.activity.finish();
    }
}
