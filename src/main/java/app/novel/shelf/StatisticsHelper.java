package app.novel.shelf;

import app.novel.ad.view.tracking.event.NovelEventCenter;

/**
 * Shelf and detail statistics: one event id, its type, the page it happened on and a value
 * (usually the book's gid), handed to the novel event center.
 */
public class StatisticsHelper {

    /** Page name of the book detail page. */
    public static final String DETAIL_PAGE = "detail";

    public static void onEvent(String eventId, String type, String page, String value) {
        NovelEventCenter.trackEvent("novel", eventId, type, page, value);
    }
}
