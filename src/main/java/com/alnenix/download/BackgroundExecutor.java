/*
 * Keeps one shared thread pool for background work, sized from the CPU count, and execute hands
 * each Runnable to that static pool.
 */
package com.alnenix.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    /**
     * cpu核心数
     */
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * 核心线程数
     */
    public static final int corePoolSize = cpuCount;
    /**
     * 线程池最大线程数
     */
    public static final int maxPoolSize = corePoolSize * 2;
    /**
     * 线程池所使用的缓冲队列
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    /**
     * 用来执行异步任务的线程池
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize, maxPoolSize, 20, TimeUnit.SECONDS, workQueue, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "alneNixBaseThreadPool");
            // Non-daemon threads, all named alneNixBaseThreadPool.
            t.setDaemon(false);
            return t;
        }
    });

    /**
     * Because workQueue is an unbounded LinkedBlockingQueue, the pool never grows past
     * corePoolSize. With 4 CPUs, at most 4 threads run and extra tasks wait in the queue, so
     * maxPoolSize and the 20-second keep-alive for extra threads never take effect.
     */
    public static final void execute(final Runnable r) {
        if (executor != null) {
            executor.execute(r);
        }

    }
}
