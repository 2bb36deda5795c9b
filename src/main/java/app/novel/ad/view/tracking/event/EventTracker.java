package app.novel.ad.view.tracking.event;

/**
 * The novel event helpers under the name these callers use (see NovelEventCenter).
 */
public class EventTracker extends NovelEventCenter {

    /** Notes (as a statistics event) that a page's pull-to-refresh list was set up. */
    public static void trackRefreshView(android.view.View view) {
        trackEvent("refresh_view", view == null ? "" : view.getClass().getSimpleName());
    }
}
