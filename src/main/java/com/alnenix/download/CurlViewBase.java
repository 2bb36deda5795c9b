package com.alnenix.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The pool has no core threads and a direct hand-off queue, so each task without an idle thread
 * gets a new thread; idle threads end after 20 seconds.
 */
public class CurlViewBase {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    static {
        new LinkedBlockingQueue<Runnable>();
    }

    /**
     * 网络请求线程池 空闲时间20s
     */
    public static final ThreadPoolExecutor networkExecutor = new ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            20L,
            TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "alneNixNetThreadPool");
                    // Non-daemon threads keep the process from exiting while they run.
                    thread.setDaemon(false);
                    return thread;
                }
            }
    );
}
