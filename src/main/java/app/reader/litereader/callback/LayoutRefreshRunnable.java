/*
 * Wraps the reader view's refreshLayout call in a Runnable, so the refresh can be posted and run
 * later instead of at the call site.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class LayoutRefreshRunnable implements Runnable {

    public final LiteReaderView view;

    public LayoutRefreshRunnable(LiteReaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.refreshLayout();
    }
}
