package platform.sdk.base.stats.logging.utils;

import app.novel.ad.view.tracking.event.NovelEventCenter;

/**
 * The UBC event logger: log(id, value) sends one statistics event with its id and JSON value
 * through the novel event center.
 */
public class UbcLogUtils {

    public interface Logger {
        void log(String id, String value);
    }

    public static final Logger LOGGER = new Logger() {
        @Override
        public void log(String id, String value) {
            NovelEventCenter.reportEvent("ubc", id, value);
        }
    };

    public static Logger getLogger() {
        return LOGGER;
    }
}
