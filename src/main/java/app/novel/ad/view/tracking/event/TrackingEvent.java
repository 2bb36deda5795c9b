package app.novel.ad.view.tracking.event;

import app.model.data.ItemRecord;
import app.browser.light.ad.tracking.TrackingListener;
import app.ubc.flow.UbcEventReporter;
/**
 * The novel event helpers under the name these callers use (see NovelEventCenter).
 */
public class TrackingEvent extends NovelEventCenter {

    public static TrackingListener listener;
    public static UbcEventReporter reporter;

    public static UbcEventReporter getReporter() {
        return reporter;
    }

    public static void openItem(ItemRecord itemRecord) {
    }
}
