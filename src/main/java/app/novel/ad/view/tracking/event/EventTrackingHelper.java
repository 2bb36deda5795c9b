package app.novel.ad.view.tracking.event;

import app.update.ShelfStatsTask;

/**
 * Helpers of the shelf-update check: the shelf preference key that marks a finished first cloud
 * sync, and the background queue the shelf stats task runs on.
 */
public class EventTrackingHelper {

    /** Key in "NOVEL_SP_BOOK_SHELF" set once the first shelf sync of this install has finished. */
    public static final String KEY_FIRST_SYNC_DONE = "novel_shelf_first_sync_done";

    public static String getPreferenceKey() {
        return KEY_FIRST_SYNC_DONE;
    }

    /** Runs the task on the novel background queue under the given name and priority. */
    public static void submit(ShelfStatsTask task, String name, int priority) {
        if (task != null) {
            NovelEventCenter.enqueueTask(task, name, priority);
        }
    }
}
