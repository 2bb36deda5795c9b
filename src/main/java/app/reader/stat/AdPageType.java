package app.reader.stat;

/**
 * Page an ad event comes from; value is the page name the statistics carry (also read as pageName
 * and handle).
 */
public enum AdPageType {
    NOVELDETAIL("novel_detail"),
    NAVIDEO("na_video"),
    ENTRANCE("entrance"),
    RETARGET("retarget"),
    FEEDPAGE_TAIL("feedpage_tail");

    public final String value;
    public final String pageName;
    public final String handle;

    AdPageType(String value) {
        this.value = value;
        this.pageName = value;
        this.handle = value;
    }
}
