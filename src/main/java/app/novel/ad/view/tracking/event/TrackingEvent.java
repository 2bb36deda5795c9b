package app.novel.ad.view.tracking.event;

import app.model.data.ItemRecord;
import app.browser.light.ad.tracking.TrackingListener;
import app.ubc.flow.UbcEventReporter;
import app.novel.sdk.config.event.registry.EventRegistry;
/**
 * The novel event helpers under the name these callers use (see NovelEventCenter).
 */
public class TrackingEvent extends NovelEventCenter {

    public static TrackingListener listener;
    /** The novel SDK's one analytics reporter (EventRegistry holds it). */
    public static UbcEventReporter getReporter() {
        return EventRegistry.getReporter();
    }

    public static void openItem(ItemRecord itemRecord) {
    }
}
