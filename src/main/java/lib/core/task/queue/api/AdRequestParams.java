package lib.core.task.queue.api;

/**
 * A task queue of the web kit's elastic scheduler.
 */
public interface AdRequestParams {
}
