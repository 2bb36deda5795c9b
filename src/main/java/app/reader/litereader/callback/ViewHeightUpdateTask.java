/*
 * Runnable that copies the content view's measured height into the scroll state of the listener's
 * reader view.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ViewHeightUpdateTask implements Runnable {
    public final ReaderScrollListener host;

    @Override
    public void run() {
        // The height is read when the task runs, so it reflects the last measure pass and is 0
        // before any measure.
        LiteReaderView.getScrollState(host.readerView).viewHeight = LiteReaderView.getContentView(host.readerView).getMeasuredHeight();
    }

    public ViewHeightUpdateTask(ReaderScrollListener scrollListener) {
        host = scrollListener;
    }
}
