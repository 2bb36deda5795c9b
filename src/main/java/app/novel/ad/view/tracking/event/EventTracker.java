package app.novel.ad.view.tracking.event;

/**
 * The novel event helpers under the name these callers use (see NovelEventCenter).
 */
public class EventTracker extends NovelEventCenter {

    /** Notes (as a statistics event) that a page's pull-to-refresh list was set up. */
    public static void trackRefreshView(android.view.View view) {
        trackEvent("refresh_view", view == null ? "" : view.getClass().getSimpleName());
    }

    /** A business statistics event (source, type, page, value, ...). */
    public static void reportBusiness(Object... fields) {
        reportEvent(fields);
    }

    /** A detail-page statistics event (source, type, page, value, book id, chapter id, ...). */
    public static void reportDetail(Object... fields) {
        reportEvent(fields);
    }

    /** An ad statistics event (id, network, refer, event type, source, object type, extras). */
    public static void reportAd(Object... fields) {
        reportEvent(fields);
    }

    /** Starts a timed statistics flow (UBC) with the given id. */
    public static app.ubc.flow.UnionFlowWrapper createFlow(String id) {
        return new app.ubc.flow.UnionFlowWrapper(com.baidu.ubc.UBCManager.getInstance().beginFlow(id));
    }

    /** The flow of the detail page listening (auto play). */
    public static app.ubc.flow.UnionFlowWrapper createDetailFlow(String id) {
        return createFlow(id);
    }
}
