/*
 * Handles a click on the "no" answer of an add-to-shelf prompt: the dialog activity skips adding
 * the book, and a click event is then logged.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.ad.view.tracking.event.EventTracker;
import app.reader.data2.BookInfo;

public class AddToShelfNoListener implements View.OnClickListener {
    public final NovelPiratedDialogActivity activity;
    public final BookInfo bookItem;

    public AddToShelfNoListener(NovelPiratedDialogActivity activity, BookInfo bookItem) {
        this.activity = activity;
        this.bookItem = bookItem;
    }

    @Override
    public void onClick(View v) {
        NovelPiratedDialogActivity.skipAddToShelf(activity, bookItem);

        // Runs after skipAddToShelf and reads bookItem.bookId, so bookItem must not be null.
        EventTracker.trackEvent("novel_encode",
                "click",
                "reader_close_popup",
                "addedtoshelf_no",
                null,
                bookItem.bookId,
                null);
    }
}
