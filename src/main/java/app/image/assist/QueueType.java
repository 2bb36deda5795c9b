package app.image.assist;

/**
 * Order in which the image loader's pool takes queued tasks.
 */
public enum QueueType {
    FIFO,
    LIFO
}
