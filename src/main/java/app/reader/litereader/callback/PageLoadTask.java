/*
 * Runnable that starts a page load for pageIndex and chapterId. It asks the view to create a page
 * loader and passes that loader to startPageLoad.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageLoadTask implements Runnable {

    public final String chapterId;
    public final LiteReaderView view;
    public final int pageIndex;

    public PageLoadTask(LiteReaderView readerView, int i, String str) {
        view = readerView;
        pageIndex = i;
        chapterId = str;
    }

    @Override
    public void run() {
        LiteReaderView readerView = this.view;
        // The loader is created when run executes, not when the task is constructed.
        LiteReaderView.startPageLoad(readerView, LiteReaderView.createPageLoader(readerView, pageIndex, chapterId));
    }
}
