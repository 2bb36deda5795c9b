package com.hz.sdk.core;

/**
 * The sdk's task pool as reached through TaskManager.TaskExecutor / TaskManager.TaskCallback; they
 * are {@link com.hz.sdk.core.TaskExecutor} and {@link com.hz.sdk.core.TaskCallback}.
 */
public class TaskManager {

    public static class TaskExecutor extends com.hz.sdk.core.TaskExecutor {
        private TaskExecutor() {
        }
    }

    public abstract static class TaskCallback extends com.hz.sdk.core.TaskCallback {
        public TaskCallback(Object... objs) {
            super(objs);
        }
    }
}
