package lib.novel.core.discovery.base;

import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * Statistics of the novel web pages.
 */
public class NovelStat {

    public static long durationStart;

    public static void onDurationStart() {
        durationStart = System.currentTimeMillis();
    }

    /** A book was added to or removed from the shelf on a page. */
    public static void reportShelfEvent(String type, String logType, String fromAction, String gid) {
        UbcHelper.reportEvent(fromAction, type, "detail", gid, logType, null, null);
    }
}
