/*
 * Runnable wrapper that calls refreshView on one LiteReaderView, so the refresh can be queued and
 * run later.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewRefreshTask implements Runnable {
    public final LiteReaderView view;
    public ViewRefreshTask(LiteReaderView view) {
        this.view = view;
    }
    @Override
    public void run() {
        view.refreshView();
    }
}
