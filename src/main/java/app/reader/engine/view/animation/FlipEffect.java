package app.reader.engine.view.animation;

/** How the next page comes in over the current one. */
public enum FlipEffect {
    EXTRUDE
}
