package sdk.novel.core.ui.bookshelf.stat;

import sdk.novel.core.bridge.service.StatService;

/**
 * Keys of the shelf pop-up's show record and the shelf's statistics service.
 */
public class BookShelfHelper {

    private static final StatService STAT_SERVICE = new StatService();

    public static String getShowCountKey() {
        return "key_economic_dialog_show_count";
    }

    public static String getShowTimeKey() {
        return "key_economic_dialog_show_time";
    }

    public static StatService getStatService() {
        return STAT_SERVICE;
    }
}
