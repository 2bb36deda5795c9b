/*
 * Runnable that empties the chapter buffer's tracker list, reports the removed range, then
 * installs the new item list.
 */
package app.reader.litereader.callback;

import java.util.List;

/**
 * Clears the adapter's items and hands it a new list.
 */
public class ClearAndReloadTask implements Runnable {
    public final ChapterBuffer adapter;
    public final List items;

    public ClearAndReloadTask(ChapterBuffer adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void run() {
        if (adapter.trackers == null)
            return;
        // Size is read before clearing so the removal notice covers every old row; 5 items give
        // range 0 to 4.
        int size = adapter.trackers.size();
        adapter.trackers.clear();
        adapter.notifyItemRangeRemoved(0, size);
        adapter.setItems(items);
    }
}
