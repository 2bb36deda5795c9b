package app.reader.ui;

/** The kind of tap a tap zone answers: a single tap (with or without double taps enabled) or a double tap. */
public enum TapEvent {
    singleTap,
    singleNotDoubleTap,
    doubleTap
}
