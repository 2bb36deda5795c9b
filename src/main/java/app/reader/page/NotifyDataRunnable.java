/*
 * Wraps the adapter's notifyDataSetChanged in a Runnable so the refresh can be posted to run
 * later.
 */
package app.reader.page;

public class NotifyDataRunnable implements Runnable {
    public final ChapterPageAdapter adapter;

    public NotifyDataRunnable(ChapterPageAdapter chapterPageAdapter) {
        this.adapter = chapterPageAdapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
