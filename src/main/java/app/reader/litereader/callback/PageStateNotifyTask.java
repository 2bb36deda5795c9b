/*
 * Runnable that checks the reader RecyclerView's scroll edges and reports them to the view's edge
 * listener. onTopReached fires at the top and onBottomReached at the bottom, only when that
 * listener is a ReaderEdgeListener.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.novel.util2.ReaderUtils;

public class PageStateNotifyTask implements Runnable {
    public final ReaderTouchListener holder;
    public PageStateNotifyTask(ReaderTouchListener holder) {
        this.holder = holder;
    }
    @Override
    public void run() {
        if (ReaderUtils.isAtTop(LiteReaderView.getRecyclerView(holder.readerView))) {
            // edgeListener is held as an Object, so the instanceof check skips null and any other
            // listener type.
            Object edgeListener = holder.readerView.edgeListener;
            if (edgeListener instanceof ReaderEdgeListener) {
                ((ReaderEdgeListener) edgeListener).onTopReached();
            }
        }
        // This is not an else branch: when both checks hold, both callbacks fire, top first.
        if (ReaderUtils.isAtBottom(LiteReaderView.getRecyclerView(holder.readerView))) {
            Object edgeListener = holder.readerView.edgeListener;
            if (edgeListener instanceof ReaderEdgeListener) {
                ((ReaderEdgeListener) edgeListener).onBottomReached();
            }
        }
    }
}
