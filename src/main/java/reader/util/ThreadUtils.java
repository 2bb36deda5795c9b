/*
 * Runs work off and on the main thread. Delayed background tasks go to the host scheduler through
 * NovelUtils when getReaderService returns a service; otherwise they go to a shared scheduled
 * pool. Main-thread work goes through a single Handler on the main Looper. The pool and the
 * Handler are created lazily under the class lock and kept in volatile fields, so later calls
 * reuse the same instances.
 */
package reader.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.data.EmptyReaderPlaceholder;
import app.reader.data2.ReaderManager;
import app.reader.guide.ReaderLog;

import app.reader.core.ReaderApp;

import app.novel.util.NovelUtils;

public abstract class ThreadUtils {

    public static volatile Handler mainHandler;
    public static volatile ScheduledExecutorService scheduledExecutor;

    public static volatile EmptyReaderPlaceholder readerService;

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * One fewer than the CPU count, clamped to 2..4: 8 cores give min(7, 4) = 4, and 2 cores give
     * max(2, 1) = 2.
     */
    public static final int poolSize = Math.max(2, Math.min(cpuCount - 1, 4));

    /**
     * Returns the field when it is already set. Otherwise it returns null, both when the app or
     * its context is missing and when they exist, because the field is reassigned to null here.
     */
    public static synchronized EmptyReaderPlaceholder getReaderService() {
        if (readerService != null) {
            return readerService;
        }
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app == null || app.getAppContext() == null) {
            return null;
        }
        // No host scheduling service is registered: the local pool runs the tasks.
        readerService = null;
        return readerService;
    }

    /**
     * With a null service, the task runs once on the local pool after delayMillis milliseconds.
     */
    public static void postDelayedOnElastic(final Runnable task, long delayMillis) {
        EmptyReaderPlaceholder service = getReaderService();
        if (service != null) {
            ReaderLog.debugTagged("ThreadUtils", "delayPostOnElastic:" + delayMillis);
            NovelUtils.scheduleTask(task, "default_reader_task", 1, delayMillis);
        } else {
            getScheduledExecutor().schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    public static synchronized ScheduledExecutorService getScheduledExecutor() {
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newScheduledThreadPool(poolSize);
        }
        return scheduledExecutor;
    }

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * On the main thread the runnable runs immediately and synchronously; from any other thread it
     * is queued on the main Handler.
     */
    public static void runOnMainThread(final Runnable r) {
        if (!isMainThread()) {
            getMainHandler().post(r);
        } else {
            r.run();
        }
    }

    /**
     * A zero or negative delay falls back to runOnMainThread, so on the main thread the runnable
     * runs before this call returns.
     */
    public static void postOnMainThreadDelayed(final Runnable r, long delayMillis) {
        if (delayMillis > 0) {
            getMainHandler().postDelayed(r, delayMillis);
        } else {
            runOnMainThread(r);
        }
    }

}
