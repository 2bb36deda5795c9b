package app.reader.litereader.callback;

/**
 * Notifies the adapter that its data set changed.
 */
public class NotifyDataChangedTask implements Runnable {
    public final ChapterBuffer adapter;

    public NotifyDataChangedTask(ChapterBuffer adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Reports no item ranges, only that the whole set changed.
        adapter.notifyDataSetChanged();
    }
}
