/*
 * A Runnable that compares an item view's current group id with the id it was scheduled for, then
 * either schedules itself again through the view or asks the view to refresh for its new group.
 */
package app.novel.ui.list.shelf.pull.task;

import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

public class ShelfItemRecheckTask implements Runnable {
    /**
     * Captured when the task is created and passed on unchanged to each rescheduled check.
     */
    public final long expectedGroupId;
    public final NovelLinearBookShelfItemView itemView;

    public ShelfItemRecheckTask(NovelLinearBookShelfItemView itemView, long expectedGroupId) {
        this.itemView = itemView;
        this.expectedGroupId = expectedGroupId;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Check again in a minute while the group is unchanged, otherwise refresh for the current group
        if (NovelLinearBookShelfItemView.getGroupId(this.itemView) == this.expectedGroupId) {
            NovelLinearBookShelfItemView.scheduleRecheck(this.itemView, 60000L, this.expectedGroupId);
        } else {
            // The view's live group id is read again here, so the refresh targets whatever group
            // the view now shows.
            NovelLinearBookShelfItemView.refreshGroup(this.itemView, NovelLinearBookShelfItemView.getGroupId(this.itemView));
        }
    }
}
