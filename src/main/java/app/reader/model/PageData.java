package app.reader.model;

/**
 * Which way pages move when turned forward: left to right, right to left, up or down. The order
 * is read by PageAnimation.scrollToPage (ordinals 0 and 3 turn forward with a positive sign).
 */
public enum PageData {
    leftToRight(true),
    rightToLeft(true),
    up(false),
    down(false);

    public final boolean horizontal;

    PageData(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
