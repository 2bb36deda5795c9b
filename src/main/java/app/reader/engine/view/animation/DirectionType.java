package app.reader.engine.view.animation;

/** The direction pages follow each other in: across (right to left) or down the screen (up). */
public enum DirectionType {
    rightToLeft,
    up
}
