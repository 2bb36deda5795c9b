/*
 * Gathers the trackers around the list's viewport in one ordered array for the adapter to recycle.
 * The array holds two slots before the visible items and two slots after them.
 */
package app.reader.page;

import app.tasks.ControlTracker;

/**
 * Collects the items currently visible in a {@link ShiftPageViewController}'s
 * list, plus up to two items on each side, and passes the resulting
 * {@link ControlTracker}s to {@code adapter.recycleItems(...)}.
 */
public class PagePrefetchTask implements Runnable {
    public final ShiftPageViewController owner;

    public PagePrefetchTask(ShiftPageViewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.listView == null) return;
        int visibleCount = owner.listView.getChildCount();
        if (owner.adapter == null) return;
        // Layout: slots 0 and 1 hold the items two and one rows above, then the visible items,
        // then the last two slots hold the rows below. A slot whose row is out of range stays
        // null.
        ControlTracker[] prefetchItems = new ControlTracker[visibleCount + 4];
        int firstVisible = owner.listView.getFirstVisiblePosition();
        for (int offset = 1; offset <= 2; offset++) {
            int prevPos = firstVisible - offset;
            if (prevPos >= 0 && prevPos < owner.adapter.getCount()) {
                prefetchItems[2 - offset] = owner.adapter.getItem(prevPos);
            }
            int nextPos = firstVisible + offset + visibleCount - 1;
            if (nextPos < owner.adapter.getCount()) {
                // With 3 visible items and firstVisible 10, offset 1 reads item 13 into slot 5 and
                // offset 2 reads item 14 into slot 6.
                prefetchItems[visibleCount + 2 - 1 + offset] = owner.adapter.getItem(nextPos);
            }
        }
        for (int i = 0; i < visibleCount; i++) {
            prefetchItems[i + 2] = owner.adapter.getItem(firstVisible + i);
        }
        owner.adapter.recycleItems(prefetchItems);
    }
}
