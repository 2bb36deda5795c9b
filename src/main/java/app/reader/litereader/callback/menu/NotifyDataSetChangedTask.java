/*
 * Wraps the adapter's notifyDataSetChanged in a Runnable so the refresh can be posted to run
 * later.
 */
package app.reader.litereader.callback.menu;

/**
 * 刷新任务
 */
public class NotifyDataSetChangedTask implements Runnable {
    public final VolumeChapterListAdapter adapter;

    public NotifyDataSetChangedTask(VolumeChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
