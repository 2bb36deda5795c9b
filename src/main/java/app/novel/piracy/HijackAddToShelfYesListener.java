/*
 * Handles the positive button of a dialog: the book is added to the shelf through the dialog
 * activity, and a click event is logged under the hijack category.
 */
package app.novel.piracy;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.novel.ad.view.tracking.event.EventTracker;
import app.reader.data2.BookInfo;

public class HijackAddToShelfYesListener implements DialogInterface.OnClickListener {

    public final NovelPiratedDialogActivity activity;
    public final BookInfo bookItem;

    public HijackAddToShelfYesListener(NovelPiratedDialogActivity activity, BookInfo bookItem) {
        this.activity = activity;
        this.bookItem = bookItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelPiratedDialogActivity.addToShelf(activity, bookItem);

        // Logged after addToShelf returns; bookItem must not be null, since its bookId is read.
        // The which argument is not used.
        EventTracker.trackEvent("novel_hijack",
                "click",
                "reader_close_popup",
                "addedtoshelf_yes",
                null,
                bookItem.bookId,
                null);
    }
}
