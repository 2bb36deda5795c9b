package app.novel.shelf.ui.stat.tracking;

import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * Show statistics of the shelf's parts.
 */
public class TrackingEventReporter {

    public static void reportEvent(String from, String type, String page, String value, String source,
            String ext, String extra) {
        UbcHelper.reportEvent(from, type, page, value, source, ext, extra);
    }
}
