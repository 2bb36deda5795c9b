/*
 * A linear layout manager for the reader's page list. It blocks vertical scrolling while the view
 * reports that scrolling is locked. After every completed layout it reports each visible page
 * tracker to the view.
 */
package app.reader.litereader.callback;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.ControlTracker;
import app.novel.util2.ReaderUtils;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class PageLayoutManager extends LiteReaderView.LinearLayoutManagerSafe {
    public final LiteReaderView view;

    public PageLayoutManager(LiteReaderView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from scrolling vertically, so drags and scroll
        // calls have no effect while scrolling is locked.
        return !LiteReaderView.isScrollLocked(this.view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        // Reset the pending layout state (the layout manager's own reset), then report every visible page.
        super.onLayoutCompleted(state);
        int startPos = ReaderUtils.findFirstVisiblePosition(this);
        int endPos = ReaderUtils.findLastVisiblePosition(this);
        // A negative position, as when no item is visible, skips reporting. For example, if
        // positions 2 to 4 are visible, the loop reports three trackers: 2, 3 and 4, inclusive.
        if (startPos >= 0 && endPos >= 0) {
            int i = startPos;
            while (i <= endPos) {
                ControlTracker tracker = LiteReaderView.getPageAdapter(this.view).getItem(i);
                LiteReaderView.onPageVisible(this.view, tracker);
                i++;
            }
        }
    }
}
