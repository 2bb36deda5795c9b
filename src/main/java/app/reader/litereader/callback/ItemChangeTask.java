/*
 * Runnable that finds the adapter's changeTarget in its item list and tells the adapter that
 * position changed.
 */
package app.reader.litereader.callback;

public class ItemChangeTask implements Runnable {
    public final PageListAdapter adapter;

    public ItemChangeTask(PageListAdapter listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public void run() {
        int i = adapter.items.indexOf(adapter.changeTarget);
        adapter.notifyItemChanged(i);
    }
}
