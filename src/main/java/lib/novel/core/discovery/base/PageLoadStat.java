package lib.novel.core.discovery.base;

import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * When a novel web page finished loading.
 */
public class PageLoadStat {

    public static void reportPageStart(long loadTime, String source, String slog) {
        UbcHelper.reportEvent("novel", "page_load", "h5", String.valueOf(loadTime), source, slog, null);
    }
}
