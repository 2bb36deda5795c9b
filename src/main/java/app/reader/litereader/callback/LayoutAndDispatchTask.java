/*
 * Runnable that hands a stored MotionEvent to the reader view's touch handling, together with the
 * RecyclerView's current measured height. It then saves that height into the view's layout info.
 */
package app.reader.litereader.callback;

import android.view.MotionEvent;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class LayoutAndDispatchTask implements Runnable {
    public final ReaderTouchListener listener;
    public final MotionEvent event;
    public LayoutAndDispatchTask(ReaderTouchListener listener, MotionEvent event) {
        this.listener = listener;
        this.event = event;
    }
    @Override
    public void run() {
        LiteReaderView.handleTouchEvent(listener.readerView, LiteReaderView.getRecyclerView(listener.readerView).getMeasuredHeight(), event);
        // Stored only after the event is handled, so during handling the layout info still holds
        // the earlier value.
        LiteReaderView.getLayoutInfo(listener.readerView).measuredHeight = LiteReaderView.getRecyclerView(listener.readerView).getMeasuredHeight();
    }
}
