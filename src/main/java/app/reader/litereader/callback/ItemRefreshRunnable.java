package app.reader.litereader.callback;

public class ItemRefreshRunnable implements Runnable {

    public final ChapterListAdapter2 adapter;

    @Override
    public void run() {
        // indexOf gives -1 when currentItem is absent from items.
        this.adapter.notifyItemChanged(this.adapter.items.indexOf(this.adapter.currentItem));
    }

    public ItemRefreshRunnable(ChapterListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
