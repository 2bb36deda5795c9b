package app.sdk.core.task;

/**
 * The elastic scheduler's four queues: the task level each takes (highest priority first) and the
 * number of tasks each runs at once.
 */
public class QueueConfig {

    public static int[] queueIds = {0, 1, 2, 3};
    public static int[] queueLevels = {4, 2, 1, 1};
}
