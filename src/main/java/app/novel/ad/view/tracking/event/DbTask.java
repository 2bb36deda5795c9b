package app.novel.ad.view.tracking.event;

import app.novel.pay.listener.NetworkErrorToastTask;
import app.ads.adapter.model.AdResponse;
import app.ads.adapter.AdSource;
import org.json.JSONObject;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import app.novel.download.list.callbacks.AdJiliVideoCallback;
import app.reader.data.CatalogLoadTask2;
import app.reader.data.PreloadTask;
import app.ads.PayFailureTask;
import app.ads.ReaderAdSuccessTask;
import app.ads.BuyFailureTask;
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
    

    public void execute(CatalogLoadTask2 catalogLoadTask2, String text, int value) {
    }

    public void execute(PreloadTask preloadTask, String text, int value) {
    }

    public void post(BuyFailureTask buyFailureTask) {
    }

    public void post(PayFailureTask payFailureTask) {
    }

    public void post(ReaderAdSuccessTask readerAdSuccessTask) {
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

    public static class DataTask {
    

    public void submit(NetworkErrorToastTask networkErrorToastTask) {
    }
}

    public static class ProgressExecutor {
    }

    public static void report(Object obj, String text, String text2, String text3, String text4, Object obj5, String text6) {
    }
}
