package platform.novel.base.api.runtime.impl;

import android.content.Context;
import app.discovery.novel.listener.ReaderStatisticsReporter;
import app.ubc.flow.UbcEventReporter;
public class UbcTracker {

    public static UbcEventReporter reporter;

    public static UbcEventReporter getReporter() {
        return reporter;
    }

    /** Whether the device has a connected network (the menu's actions need one). */
    public static boolean isNetworkOk(Context context) {
        return app.novel.utils.NovelActivityUtils.isNetworkAvailable();
    }

    public static void sendEvent(ReaderStatisticsReporter readerStatisticsReporter, String text, int value) {
    }
}
