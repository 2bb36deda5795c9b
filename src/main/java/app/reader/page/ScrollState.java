package app.reader.page;

/** What a page animation is doing. */
public enum ScrollState {
    NoScrolling(false),
    ManualScrolling(false),
    AnimatedScrollingForward(true),
    AnimatedScrollingBackward(true);

    /** Whether the page moves by itself (an animation, not a drag). */
    public final boolean animated;

    ScrollState(boolean animated) {
        this.animated = animated;
    }
}
