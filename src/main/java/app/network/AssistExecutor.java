/*
 * Provides one lazily created, process-wide scheduled thread pool sized to the processor count,
 * whose threads drop to background priority before running any work. Callers get it through
 * getInstance and submit runnables with execute; a static counter numbers each thread the factory
 * creates.
 */
package app.network;

import android.os.Process;
import android.util.SparseArray;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 辅助线程
 *
 */

public class AssistExecutor {
    /**
     * Set in the static block from the runtime's available processors; used as the pool's core
     * size.
     */
    public final static int processorCount;
    public static AtomicInteger threadNumber=new AtomicInteger(1);
    public static AssistExecutor instance;
    public ScheduledExecutorService scheduler;
    public AssistExecutor(){
        scheduler= Executors.newScheduledThreadPool(processorCount, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                final Runnable task=runnable;
                Runnable wrapper=new Runnable() {
                    @Override
                    public void run() {
                        // The factory receives the pool's own worker runnable, so lowering
                        // priority here happens once per thread and covers every task that thread
                        // later runs.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                        task.run();
                    }
                };
                return new Thread(wrapper,"AssistTask #"+getThreadNumber().getAndIncrement());
            }
        });

    }

    public static AtomicInteger getThreadNumber(){
        return threadNumber;
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one pool.
     */
    public synchronized static AssistExecutor getInstance(){
        if (instance==null){
            instance=new AssistExecutor();
        }
        return  instance;
    }

    public void execute(Runnable task){
        scheduler.execute(task);
    }

    static {
         processorCount= Runtime.getRuntime().availableProcessors();
         new SparseArray<>();
    }
}
