/*
 * Scroll listener that, on every scroll callback, walks the visible adapter positions and hands
 * each item to LiteReaderView.prefetch.
 */
package app.reader.litereader.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import app.novel.util2.ReaderUtils;
import app.tasks.ControlTracker;

/**
 * Passes each visible item to the reader view as the list scrolls.
 */
public class ScrollPrefetchListener extends RecyclerView.OnScrollListener {
    public final LiteReaderView readerView;

    public ScrollPrefetchListener(LiteReaderView readerView) {
        this.readerView = readerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int firstVisible = ReaderUtils.findFirstVisiblePosition(lm);
        int lastVisible = ReaderUtils.findLastVisiblePosition(lm);
        // If either bound is negative there is no valid range, so nothing is prefetched.
        if (firstVisible < 0 || lastVisible < 0)
            return;

        // Both bounds are inclusive: with first 3 and last 5, items 3, 4 and 5 are prefetched.
        for (int position = firstVisible; position <= lastVisible; position++) {
            ControlTracker item = LiteReaderView.getAdapter(readerView).getItem(position);
            LiteReaderView.prefetch(readerView, item);
        }
    }
}
