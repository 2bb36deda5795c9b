/*
 * Wraps a shelf group activity in a Runnable whose run method finishes that activity, so closing
 * it can be queued like any other task.
 */
package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class FinishGroupActivityTask implements Runnable {

    public final NovelShelfGroupActivity activity;

    public FinishGroupActivityTask(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
