package app.novel.base.feature.ad.prefs;

import android.content.Context;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.util.NovelUtils;

/**
 * The books whose reading is opened through an ad check (kept per book in the novel ad
 * preferences).
 */
public class NovelAdPrefs {

    private static final String PREFS = "novel_ad_prefs";

    public static class AdRequestParams {

        public static class PrefsWrapper {

            public static boolean isAdEnabled(NovelBookShelfItemInfo item) {
                return item != null && NovelUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                        .getBoolean("book_ad_" + item.gid, false);
            }

            public static void setAdEnabled(long gid, boolean enabled) {
                NovelUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putBoolean("book_ad_" + gid, enabled).apply();
            }
        }
    }


}
