package u2bb.u141d.u2cf;

import app.image.assist.QueueType;

/**
 * The image loader's task orders under the name the SDK start refers to them by.
 */
public final class h {
    public static final QueueType LIFO = QueueType.LIFO;
    public static final QueueType FIFO = QueueType.FIFO;

    private h() {
    }
}
