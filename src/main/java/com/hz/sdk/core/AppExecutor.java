package com.hz.sdk.core;

/**
 * The app-level executor. It runs on the same pool as {@link com.hz.sdk.core.TaskExecutor}; the
 * nested TaskExecutor and TaskCallback are the names that callers reach through this class.
 */
public class AppExecutor extends com.hz.sdk.core.TaskExecutor {

    private static final AppExecutor instance = new AppExecutor();

    public static AppExecutor getInstance() {
        return instance;
    }

    public static com.hz.sdk.core.TaskExecutor getTaskExecutor() {
        return com.hz.sdk.core.TaskExecutor.getInstance();
    }

    public static com.hz.sdk.core.TaskExecutor getLogicExecutor() {
        return com.hz.sdk.core.TaskExecutor.getInstance();
    }

    public static com.hz.sdk.core.TaskExecutor loading() {
        return com.hz.sdk.core.TaskExecutor.getInstance();
    }

    @Override
    public void execute(Runnable task) {
        com.hz.sdk.core.TaskExecutor.getInstance().execute(task);
    }

    public void runOnIoAtOnce(Runnable task) {
        execute(task);
    }

    public void executeOnWorkerThread(Runnable task) {
        execute(task);
    }

    public void runOnFetchThread(Runnable task) {
        execute(task);
    }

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
