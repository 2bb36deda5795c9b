package app.novel.ad.view.tracking.event;

import sdk.novel.core.stats.ubc.helper.UbcHelper;

import bridge.impl.AppContextHolder;

/**
 * The shelf's statistics events and its main-thread steps.
 */
public class TrackingEvents {

    /** A shelf event (from, type "show"/"click", page, value, and up to three extras). */
    public static void sendEvent(String from, String type, String page, String value, Object ext1, Object ext2, Object ext3) {
        UbcHelper.reportEvent(from, type, page, value,
                ext1 == null ? null : String.valueOf(ext1),
                ext2 == null ? null : String.valueOf(ext2),
                ext3 == null ? null : String.valueOf(ext3));
    }

    /** The preference key of the shelf's new-recommendation count the user has seen. */
    public static String getCurrentId() {
        return "key_shelf_recommend_seen_count";
    }

    public static void post(Runnable task) {
        AppContextHolder.getMainHandler().post(task);
    }
}
