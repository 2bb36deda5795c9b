/*
 * Handles the dialog button that declines adding the book to the shelf: it closes the activity
 * without adding the book and reports that choice.
 */
package app.novel.piracy;

import host.box.core.stats.ubc.common.CommonStatistics;

import android.content.DialogInterface;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import app.reader.data2.BookInfo;

public class ShelfDialogClickListener implements DialogInterface.OnClickListener {
    public final BookInfo book;
    public final NovelPiratedDialogActivity activity;

    public ShelfDialogClickListener(NovelPiratedDialogActivity activity, BookInfo bookInfo) {
        this.activity = activity;
        this.book = bookInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        NovelPiratedDialogActivity.closeWithoutAdding(this.activity, this.book);
        // The event is sent after closing and reads book.gid, so book must not be null.
        CommonStatistics.sendUbcEvent("novel_hijack", "click", "reader_close_popup", "addedtoshelf_no", null, this.book.gid, null);
    }


}
