package app.shelf.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the shelf grid: value is the horizontal gap between columns, value1 the vertical gap
 * below each row. The outer columns keep no gap at the list edges.
 */
public class ShelfItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public int value;
    public int value1;

    public ShelfItemSpacingDecoration(int value, int value1) {
        this.value = value;
        this.value1 = value1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        }
        int column = position % spanCount;
        // Each item takes its share of the gaps so all columns keep the same width.
        outRect.left = column * value / spanCount;
        outRect.right = value - (column + 1) * value / spanCount;
        outRect.bottom = value1;
    }
}
