/*
 * Handles a click on the "yes" answer of an add-to-shelf prompt: the dialog activity adds the book
 * to the shelf, and a click event is then logged.
 */
package app.novel.piracy;

import android.view.View;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.ad.view.tracking.event.EventTracker;
import app.reader.data2.BookInfo;

public class AddToShelfYesListener implements View.OnClickListener {


    public final NovelPiratedDialogActivity activity;
    public final BookInfo bookItem;

    public AddToShelfYesListener(NovelPiratedDialogActivity activity, BookInfo bookItem) {
        this.activity = activity;
        this.bookItem = bookItem;
    }

    @Override
    public void onClick(View v) {
        NovelPiratedDialogActivity.addToShelf(activity, bookItem);

        // Same event as the "no" listener except for its label. It reads bookItem.bookId, so
        // bookItem must not be null.
        EventTracker.trackEvent("novel_encode",
                "click",
                "reader_close_popup",
                "addedtoshelf_yes",
                null,
                bookItem.bookId,
                null);
    }
}
