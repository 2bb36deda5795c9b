package app.novel.ad.view.tracking.event;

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


}
