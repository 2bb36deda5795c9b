package platform.novel.base.api.runtime.impl;

import android.content.Context;
import app.discovery.novel.listener.ReaderStatisticsReporter;
import app.ubc.flow.UbcEventReporter;
import app.novel.base.common.core.executor.EventExecutor;
import app.novel.sdk.config.event.registry.EventRegistry;
public class UbcTracker {

    /** The novel SDK's one analytics reporter (EventRegistry holds it). */
    public static UbcEventReporter getReporter() {
        return EventRegistry.getReporter();
    }

    /** Whether the device has a connected network (the menu's actions need one). */
    public static boolean isNetworkOk(Context context) {
        return app.novel.utils.NovelActivityUtils.isNetworkAvailable();
    }

    /** Builds and sends the reader performance event off the calling thread; name and priority only label it. */
    public static void sendEvent(ReaderStatisticsReporter readerStatisticsReporter, String text, int value) {
        EventExecutor.execute(readerStatisticsReporter, text, value);
    }
}
