/*
 * Creates plain threads whose task first switches the thread to background priority, ignoring any
 * failure, and then runs.
 */
package com.alnenix.download;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {


    public PriorityThreadFactory(int BACKGROUND) {
    }

    @Override
    public Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Set inside the new thread because the one-argument setThreadPriority applies
                    // to the calling thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable t) {
                }
                runnable.run();
            }
        };
        return new Thread(wrapperRunnable);
    }
}
