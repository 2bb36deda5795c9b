/*
 * Wraps a call to finish() on the shelf group edit screen in a Runnable, so closing the screen can
 * be posted or run later as a task.
 */
package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class FinishActivityRunnable implements Runnable {
    public final NovelShelfGroupEditActivity activity;

    public FinishActivityRunnable(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
