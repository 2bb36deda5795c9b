package app.novel.ad.view.tracking.event;

import app.novel.pay.listener.NetworkErrorToastTask;
import app.ads.adapter.model.AdResponse;
import app.ads.adapter.AdSource;
import org.json.JSONObject;
import android.database.Cursor;

/**
 * Helpers of the novel database's tasks.
 */
public final class DbTask {
    private DbTask() {
    }

    public static void closeCursor(Cursor cursor) {
        app.novel.ad.view.tracking.event.CursorUtils.closeQuietly(cursor);
    }

    /** CursorUtils under the name some callers reach it by. */
    public static final class CursorUtils {
        private CursorUtils() {
        }

        public static void closeQuietly(Cursor cursor) {
            app.novel.ad.view.tracking.event.CursorUtils.closeQuietly(cursor);
        }
    }

    /** Runs the task on the main thread after time ms. */
    public static void cacheInstance(Runnable task, long time) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(task, time);
    }

    public static void postToMainThread(Runnable task) {
        DataTask.submit(task);
    }

    public static class Dispatcher {
    

    /** Runs task on the novel task pool under name with priority (the reader's catalog loads). */
    public static void execute(Runnable task, String name, int priority) {
        app.common.thread.TaskRunner.runTask(task, name, priority);
    }

    /** Runs task later on the main thread. */
    public static void post(Runnable task) {
        DataTask.submit(task);
    }
}

    /** Keys of the shelf's stored state in "NOVEL_SP_BOOK_SHELF": the pay pop-up's place and clean count, the last sync. */
    public static class ShelfKeys {
        public static String getCleanKey() {
            return "key_book_shelf_pay_pop_up_clean";
        }

        public static String getPosXKey() {
            return "key_book_shelf_pay_pop_up_x";
        }

        public static String getPosYKey() {
            return "key_book_shelf_pay_pop_up_y";
        }

        public static String getSyncTimeKey() {
            return "key_book_shelf_last_sync_time";
        }
    }

    /** Runs work on the main thread, after what is queued there. */
    public static class TaskQueue {
        public static void submit(Runnable task) {
            DataTask.submit(task);
        }
    }

    /** The answer a scheme request hands back to its page: the data with status 0. */
    public static class TrackingHelper {
        public static JSONObject buildResult(AdSource adSource, AdResponse adResponse, JSONObject data) {
            return app.scheme.dispatch.util.AsyncTasks.createResult(data, 0);
        }
    }

    /** Runs a result's screen update on the main thread. */
    public static class DataTask {
        private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

        public static void submit(Runnable task) {
            MAIN.post(task);
        }
    }


    /** Sends one ad statistics event. */
    public static void report(Object obj, String text, String text2, String text3, String text4, Object obj5, String text6) {
        NovelEventCenter.reportEvent(obj, text, text2, text3, text4, obj5, text6);
    }
}
