package app.reader.litereader.callback;

public class ItemChangeTask implements Runnable {
    public final ChapterListAdapter2 adapter;

    public ItemChangeTask(ChapterListAdapter2 listAdapter) {
        adapter = listAdapter;
    }

    @Override
    public void run() {
        // The index is looked up when run, so moves since posting are followed.
        int i = adapter.items.indexOf(adapter.changeTarget);
        adapter.notifyItemChanged(i);
    }
}
