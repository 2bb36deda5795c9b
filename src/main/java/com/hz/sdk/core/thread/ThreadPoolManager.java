package com.hz.sdk.core.thread;

import com.hz.sdk.core.TaskExecutor;

/**
 * The sdk's task pool as the home presenter reaches it.
 */
public class ThreadPoolManager {

    public static TaskExecutor getInstance() {
        return TaskExecutor.getInstance();
    }
}
