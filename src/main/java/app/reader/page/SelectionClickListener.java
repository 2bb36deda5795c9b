/*
 * On click, reports the chapter view for the current book through the reader manager's launcher,
 * then records the index and text as reported on the failed page view and refreshes its report
 * state. The launcher report is sent only when the launcher, the reading controller, the book info
 * and the bookmark info all exist.
 */
package app.reader.page;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import reader.listener.ReaderHost;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.FailedPageView;
import app.reader.ui.ReadingController;

public class SelectionClickListener implements View.OnClickListener {
    public final String text;
    public final int index;
    public final ZLAndroidWidget outer;

    public SelectionClickListener(ZLAndroidWidget outer, int i, String str) {
        this.outer = outer;
        this.index = i;
        this.text = str;
    }

    @Override
    public void onClick(View view) {
        FailedPageView failedPageView = ZLAndroidWidget.getFailedPageView(this.outer);
        int i = this.index;
        String str = this.text;
        ReaderViewHost launcher = ReaderManager.getInstance(failedPageView.context).launcher;
        if (launcher != null) {
            ReadingController readingController = (ReadingController) ReaderHost.instance;
            if (readingController != null) {
                // A controller without a book yields null book info, which skips the report.
                BookInfo book = readingController.book == null ? null : readingController.book.createBookInfo();
                ClickRecord buildBookmarkInfo = readingController.buildBookmarkInfo();
                if (!(book == null || buildBookmarkInfo == null)) {
                    launcher.reportChapterView(book, buildBookmarkInfo);
                }
            }
        }
        // Recording happens even when the report above was skipped, so the pair counts as reported
        // either way.
        failedPageView.reportedSites.add(FailedPageView.buildKey(i, str));
        failedPageView.updateReportState(i, str);
    }
}
