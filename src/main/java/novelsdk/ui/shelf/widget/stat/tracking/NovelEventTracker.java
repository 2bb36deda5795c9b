package novelsdk.ui.shelf.widget.stat.tracking;

import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * Click statistics of the shelf's cells.
 */
public class NovelEventTracker {

    public static void reportClick(String from, String type, String page, String value, String source,
            String ext, String extra) {
        UbcHelper.reportEvent(from, type, page, value, source, ext, extra);
    }
}
