/*
 * Redraws only the adapter's current item, by finding its position in the items list and notifying
 * that one position as changed.
 */
package app.reader.litereader.callback;

public class ItemRefreshRunnable implements Runnable {

    public final PageListAdapter adapter;

    @Override
    public void run() {
        this.adapter.notifyItemChanged(this.adapter.items.indexOf(this.adapter.currentItem));
    }

    public ItemRefreshRunnable(PageListAdapter adapter) {
        this.adapter = adapter;
    }
}
