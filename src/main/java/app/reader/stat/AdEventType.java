package app.reader.stat;

/**
 * Kind of an ad statistics event.
 */
public enum AdEventType {
    SHOW, CLICK, CARD_SHOW, CARD_CLICK, SHOW_TIME, VIDEO_PAUSE, VIDEO_COMPLETED
}
