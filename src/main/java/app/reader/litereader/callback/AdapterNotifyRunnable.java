/*
 * Tells the adapter to redraw only the row at the current item's index in its item list.
 */
package app.reader.litereader.callback;

public class AdapterNotifyRunnable implements Runnable {
    public final PageListAdapter adapter;
    public AdapterNotifyRunnable(PageListAdapter adapter) { this.adapter = adapter; }
    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.items.indexOf(adapter.currentItem));
    }
}
