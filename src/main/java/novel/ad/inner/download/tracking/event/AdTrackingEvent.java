package novel.ad.inner.download.tracking.event;

public class AdTrackingEvent {

    public static Object reportClick(String text, String text1, String text2, Object obj, Object obj4, Object obj5, String text6) {
        return null;
    }
}
