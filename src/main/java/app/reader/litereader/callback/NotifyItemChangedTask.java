package app.reader.litereader.callback;

public class NotifyItemChangedTask implements Runnable {
    public final ChapterListAdapter2 adapter;
    public NotifyItemChangedTask(ChapterListAdapter2 adapter) {
        this.adapter = adapter;
    }
    @Override
    public void run() {
        // Redraws only the row of the currently selected item, found by indexOf.
        adapter.notifyItemChanged(adapter.items.indexOf(adapter.selected));
    }
}
