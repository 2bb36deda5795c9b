package platform.novel.base.api.runtime.impl;

import android.content.Context;
import app.discovery.novel.listener.ReaderStatisticsReporter;
import app.ubc.flow.UbcEventReporter;
public class UbcTracker {

    public static UbcEventReporter reporter;

    public static UbcEventReporter getReporter() {
        return reporter;
    }

    public static boolean isNetworkOk(Context context) {
        return false;
    }

    public static void sendEvent(ReaderStatisticsReporter readerStatisticsReporter, String text, int value) {
    }
}
