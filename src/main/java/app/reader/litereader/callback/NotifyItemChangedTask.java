package app.reader.litereader.callback;

/**
 * Runnable that redraws the adapter's selected item by finding its index in items and notifying
 * that one position as changed.
 */
public class NotifyItemChangedTask implements Runnable {
    public final PageListAdapter adapter;
    public NotifyItemChangedTask(PageListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        adapter.notifyItemChanged(adapter.items.indexOf(adapter.selected));
    }
}
