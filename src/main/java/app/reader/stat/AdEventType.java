package app.reader.stat;

/**
 * Kind of an ad statistics event; value is the event name the statistics carry.
 */
public enum AdEventType {
    SHOW("show"), CLICK("click"), CARD_SHOW("card_show"), CARD_CLICK("card_click"), SHOW_TIME("show_time"),
    VIDEO_PAUSE("video_pause"), VIDEO_COMPLETED("video_completed");

    public final String value;

    AdEventType(String value) {
        this.value = value;
    }
}
