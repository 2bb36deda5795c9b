package novel.sdk.core.ad.tracking.event;

import android.app.Activity;
public class EventSender {

    public static Activity currentActivity() {
        return null;
    }

    public static Object sendEvent(String text, String text1, String text2, String text3, Object obj, String text5, String text6) {
        return null;
    }

    public static Object sendEvent(String text, String text1, String text2, String text3, String text4, String text5, String text6) {
        return null;
    }
}
