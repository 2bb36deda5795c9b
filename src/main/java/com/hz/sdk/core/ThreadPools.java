package com.hz.sdk.core;

/**
 * The sdk's task pool as reached through ThreadPools.TaskExecutor ({@link com.hz.sdk.core.TaskExecutor}).
 */
public class ThreadPools {

    public static class TaskExecutor extends com.hz.sdk.core.TaskExecutor {
        private TaskExecutor() {
        }
    }
}
