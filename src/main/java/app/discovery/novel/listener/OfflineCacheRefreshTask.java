/*
 * Runnable that refreshes the offline novel cache when run; the activity passed in is not kept.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.reader2.NovelFileUtils;

public class OfflineCacheRefreshTask implements Runnable {
    public OfflineCacheRefreshTask(NovelHomeActivity activity) {
    }

    @Override
    public void run() {
        NovelFileUtils.refreshOfflineCache();
    }
}
