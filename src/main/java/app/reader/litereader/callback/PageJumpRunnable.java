/*
 * When run, jumps the reader view to a page index fixed at construction, reaching the view through
 * pagePair.first.first.readerView.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageJumpRunnable implements Runnable {
    public final PagePair pagePair;
    public final int pageIndex;

    public PageJumpRunnable(PagePair pagePair, int pageIndex) {
        this.pagePair = pagePair;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {
        LiteReaderView.jumpToPage(this.pagePair.first.first.readerView, this.pageIndex);
    }
}
