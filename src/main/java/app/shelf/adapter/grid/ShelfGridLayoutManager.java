package app.shelf.adapter.grid;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The shelf's layout: a grid of the given number of columns (one column is the list mode).
 */
public class ShelfGridLayoutManager extends GridLayoutManager {

    public ShelfGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
