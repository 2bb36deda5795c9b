package lib.core.task.queue.api;

/**
 * Whether a task queue counts its tasks' run time.
 */
public enum BookInfo {
    UNINITIATED,
    RECORDING,
    RECORD_END
}
