package base.novel.sdk.ad.view.tracking;

public class AdClickTracker {

    public static Object nightColor;

    public static Object getNightColor() {
        return nightColor;
    }

    public static void reportAdEvent(Object obj, String text, String text2, String text3, String text4, Object obj5, String text6) {
    }
}
