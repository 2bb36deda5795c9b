/*
 * Wraps a call to the adapter's notifyDataSetChanged in a Runnable, so the refresh can be posted
 * and run later.
 */
package app.reader.litereader.callback.menu;

public class AdapterNotifyRunnable implements Runnable{
    public final VolumeChapterListAdapter adapter;

    public AdapterNotifyRunnable(VolumeChapterListAdapter chapterListAdapter) {
        this.adapter = chapterListAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
