package app.reader.litereader.callback.menu;

/**
 * Refreshes the chapter list adapter when run. Holds no data of its own.
 */
public class AdapterNotifyRunnable implements Runnable{
    public final ChapterListAdapter2 adapter;

    public AdapterNotifyRunnable(ChapterListAdapter2 chapterListAdapter) {
        this.adapter = chapterListAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
