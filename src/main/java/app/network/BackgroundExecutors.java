/*
 * Holds two static executors for background work: an unbounded cached pool used by execute, and a
 * single-thread executor used by executeSingle, whose tasks run one at a time in submission order.
 * Both are created when the class is first loaded, so the first call to either method pays that
 * setup cost.
 */
package app.network;

import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundExecutors {
    public static final ExecutorService cachedExecutor;
    public static final ExecutorService singleExecutor;

    static {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        {
            final ThreadFactory blockingThreadFactory = new ThreadFactory() {
                public final AtomicInteger threadCount = new AtomicInteger(1);
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "BackgroundHandlerThread #" + threadCount.getAndIncrement());
                    thread.setPriority(3);
                    return thread;
                }
            };
            final LinkedBlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<>(128);
            new ThreadPoolExecutor(
                    cpuCount,
                    cpuCount * 2 + 1,
                    1L, TimeUnit.SECONDS,
                    blockingQueue,
                    blockingThreadFactory,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        // The cached pool creates threads on demand and reuses idle ones, so a submission never
        // waits behind a busy thread.
        cachedExecutor = Executors.newCachedThreadPool();

        singleExecutor = Executors.newSingleThreadExecutor();
        Executors.newSingleThreadExecutor();

        final HandlerThread mHandler = new HandlerThread("BackgroundHandler", 5);
        mHandler.start();

    }

    public static void execute(Runnable runnable) {
        cachedExecutor.execute(runnable);
    }

    /**
     * Use this for work that must not overlap: a task submitted here starts only after every
     * earlier one has finished.
     */
    public static void executeSingle(Runnable runnable) {
        singleExecutor.execute(runnable);
    }
}
