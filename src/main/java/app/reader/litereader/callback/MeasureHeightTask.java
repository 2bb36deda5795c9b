/*
 * Runnable that copies the RecyclerView's measured height into the reader view's layout info; the
 * height reads zero until the view has been measured.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class MeasureHeightTask implements Runnable {
    public final LiteReaderView view;
    public MeasureHeightTask(LiteReaderView view) {
        this.view = view;
    }
    @Override
    public void run() {
        LiteReaderView.getLayoutInfo(view).measuredHeight = LiteReaderView.getRecyclerView(view).getMeasuredHeight();
    }
}
