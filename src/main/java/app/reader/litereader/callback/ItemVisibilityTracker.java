package app.reader.litereader.callback;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches which rows of a list are on screen: after each scroll or layout, a row that came into view is
 * reported to onItemViewShow and a row that left it to onItemViewHide, with its position, its view and the
 * scroll direction (1 down, -1 up, 0 for a layout).
 */
public abstract class ItemVisibilityTracker extends RecyclerView.OnScrollListener
        implements View.OnLayoutChangeListener {

    public final RecyclerView recyclerView;
    private int first = RecyclerView.NO_POSITION;
    private int last = RecyclerView.NO_POSITION;

    public ItemVisibilityTracker(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
        recyclerView.addOnLayoutChangeListener(this);
    }

    public abstract void onItemViewShow(int position, View view, int direction);

    public abstract void onItemViewHide(int position, View view, int direction);

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        update(Integer.signum(dy));
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        update(0);
    }

    private void update(int direction) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int newFirst = lm.findFirstVisibleItemPosition();
        int newLast = lm.findLastVisibleItemPosition();
        int oldFirst = first;
        int oldLast = last;
        first = newFirst;
        last = newLast;
        if (oldFirst != RecyclerView.NO_POSITION) {
            for (int p = oldFirst; p <= oldLast; p++) {
                if (newFirst == RecyclerView.NO_POSITION || p < newFirst || p > newLast) {
                    onItemViewHide(p, lm.findViewByPosition(p), direction);
                }
            }
        }
        if (newFirst != RecyclerView.NO_POSITION) {
            for (int p = newFirst; p <= newLast; p++) {
                if (oldFirst == RecyclerView.NO_POSITION || p < oldFirst || p > oldLast) {
                    onItemViewShow(p, lm.findViewByPosition(p), direction);
                }
            }
        }
    }
}
