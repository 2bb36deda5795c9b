/*
 * Dialog button handler for an install popup: it builds a download item from the book's fields,
 * starts it, moves the guide on to the follow-update step and reports the install click.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.ad.view.tracking.event.AdEventTracker;
import app.novel.util.NovelUtils;
import app.reader.stat.AdPageType;
import app.model.data.ImageSource;
import app.novel.reader.NovelBookInfo;

public class InstallPopupClickListener implements DialogInterface.OnClickListener {
    public final NovelFloatGuideActivity activity;
    public final ImageSource book;
    public final NovelBookInfo novelInfo;
    public final boolean fromShelf;

    public InstallPopupClickListener(NovelFloatGuideActivity activity, ImageSource book, NovelBookInfo novelInfo, boolean fromShelf) {
        this.activity = activity;
        this.book = book;
        this.novelInfo = novelInfo;
        this.fromShelf = fromShelf;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Every field comes from the ImageSource passed in, and the item is tagged with the
        // retarget ad page type's handle; a null book throws a NullPointerException here before
        // anything starts.
        DownloadTask download = NovelUtils.createBookItem(this.book.bookTitle, this.book.bookAuthor, this.book.bookId, this.book.bookSummary, this.book.bookCoverUrl, this.book.bookDetailUrl, this.book.sourceName, AdPageType.RETARGET.handle);
        download.start();
        download.notifyStatus();
        // This listener neither dismisses the dialog nor finishes the activity itself; the
        // singleton controller receives the activity, book info and shelf flag instead.
        FloatGuideController.getInstance().showFollowUpdate(this.activity, false, this.novelInfo, this.fromShelf);
        AdEventTracker.reportEventFlagged(NovelUtils.toggleFlag(true), "click", "install_popup", "install", null, null, null);
    }
}
