/*
 * Reads the "novel_last_refresh_time" string from the app's default shared preferences and passes
 * it to the tab; the value is null when nothing was ever stored under that key.
 */
package app.novel.bookshelf.tasks;

import android.preference.PreferenceManager;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import bridge.impl.AppContextHolder;

public class LastRefreshTimeRunnable implements Runnable {
    public final NovelBookShelfTab tab;

    public LastRefreshTimeRunnable(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        String lastRefresh = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getAppContext())
                .getString("novel_last_refresh_time", null);
        tab.setLastRefreshTime(lastRefresh);
    }
}
