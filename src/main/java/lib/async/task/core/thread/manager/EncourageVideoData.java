package lib.async.task.core.thread.manager;

/**
 * Where a task step runs: on the task manager's worker thread (ordinal 0) or the main thread (ordinal 1).
 */
public enum EncourageVideoData {
    WORK_THREAD,
    UI_THREAD
}
