package app.novel.ad.view.tracking.event;

import app.novel.pay.listener.NetworkErrorToastTask;
import app.ads.adapter.model.AdResponse;
import app.ads.adapter.AdSource;
import org.json.JSONObject;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import app.novel.download.list.callbacks.AdJiliVideoCallback;
import novel.pay.preview.RefreshPreviewRunnable;
import ads.cache.AdStartTask;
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

    public static void cacheInstance(AdStartTask adStartTask, long time) {
    }

    public static void postToMainThread(RefreshPreviewRunnable refreshPreviewRunnable) {
    }

    public static class Dispatcher {
    

    /** Runs task on the novel task pool under name with priority (the reader's catalog loads, added by novel2a). */
    public static void execute(Runnable task, String name, int priority) {
        app.common.thread.TaskRunner.runTask(task, name, priority);
    }

    /** Runs task later on the main thread. */
    public static void post(Runnable task) {
        DataTask.submit(task);
    }
}

    public static class ShelfKeys {
    

    public Object cleanKey;
    public Object posXKey;
    public Object posYKey;
    public Object syncTimeKey;

    public Object getCleanKey() {
        return cleanKey;
    }

    public Object getPosXKey() {
        return posXKey;
    }

    public Object getPosYKey() {
        return posYKey;
    }

    public Object getSyncTimeKey() {
        return syncTimeKey;
    }
}

    public static class TaskQueue {
    

    public static void add(NovelAdJiliVideoActivity.AdInfoTask adInfoTask) {
    }

    public static void bind(NovelAdJiliVideoActivity novelAdJiliVideoActivity, Class<AdEventHolder> classValue, AdJiliVideoCallback adJiliVideoCallback) {
    }

    public static void reportEvent(String text, String text1, String text2, String text3, Object obj, Object obj5, String text6) {
    }


}

    public static class TrackingHelper {
    

    public JSONObject buildResult(AdSource adSource, AdResponse adResponse, JSONObject jSONObject) {
        return null;
    }
}

    /** Runs a result's screen update on the main thread. */
    public static class DataTask {
        private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

        public static void submit(Runnable task) {
            MAIN.post(task);
        }
    }

    public static class ProgressExecutor {
    }

    public static void report(Object obj, String text, String text2, String text3, String text4, Object obj5, String text6) {
    }
}
