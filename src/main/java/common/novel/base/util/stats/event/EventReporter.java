package common.novel.base.util.stats.event;

import java.util.Map;
import android.content.Context;
public class EventReporter {

    /** Whether the device has a connected network (the menu's actions need one). */
    public static boolean isNetworkConnected(Context context) {
        return app.novel.utils.NovelActivityUtils.isNetworkAvailable();
    }

    public static void reportEvent(String text, String text1, String text2, String text3, Object obj, Object obj5, Object obj6) {
    }

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, Object obj, Object obj6, Object obj7) {
    }

    public static Object reportEvent(String text, String text1, String text2, String text3, String text4, String text5, Map<String,String> map) {
        return null;
    }
}
