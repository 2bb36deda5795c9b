package app.novel.ad.detail.tracking.event;

public class AdTrackingEvent {

    public static void trackEvent(String text, String text1, String text2, String text3, Object obj, String text5, String text6) {
    }

    public static void trackEvent(String text, String text1, String text2, String text3, String text4, String text5, String text6) {
    }
}
