package app.novel.ad;

import app.novel.event.bus.NovelEventBus;
import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * What the shelf's menu hands on: its events go to the novel event bus (the shelf tab subscribes to them), its
 * clicks to the statistics (from, type, page, value, source, ext, extra).
 */
public interface AdHelper {

    static void post(Object event) {
        NovelEventBus.post(event);
    }

    static void reportStat(String from, String type, String page, String value, Object source, Object ext,
            Object extra) {
        UbcHelper.reportEvent(from, type, page, value, source == null ? null : String.valueOf(source),
                ext == null ? null : String.valueOf(ext), extra == null ? null : String.valueOf(extra));
    }

    class Download {

        public static class AdRequestParams {
        }
    }
}
