package app.reader.litereader.callback;

/**
 * Removes the adapter's target item from its list, if present.
 */
public class RemoveItemTask implements Runnable {
    public final ChapterBuffer adapter;

    public RemoveItemTask(ChapterBuffer adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // indexOf gives -1 when the target is absent; then nothing is removed or notified.
        int index = adapter.trackers.indexOf(adapter.target);
        if (index >= 0) {
            adapter.trackers.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }
}
