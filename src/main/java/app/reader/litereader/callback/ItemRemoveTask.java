/*
 * Runnable that removes the adapter's removeTarget from its item list and reports the removal at
 * that position.
 */
package app.reader.litereader.callback;

public class ItemRemoveTask implements Runnable {

    public final PageListAdapter adapter;

    public ItemRemoveTask(PageListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public void run() {
        int i = adapter.items.indexOf(adapter.removeTarget);
        // A missing target makes indexOf return -1, so nothing is removed or notified.
        if (i >= 0) {
            adapter.items.remove(i);
            adapter.notifyItemRemoved(i);
        }
    }
}
