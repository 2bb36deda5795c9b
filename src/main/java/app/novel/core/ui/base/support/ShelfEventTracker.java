package app.novel.core.ui.base.support;

import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * Click statistics of the shelf page.
 */
public class ShelfEventTracker {

    public static void reportClick(String from, String type, String page, String value, String source,
            String ext, String extra) {
        UbcHelper.reportEvent(from, type, page, value, source, ext, extra);
    }
}
