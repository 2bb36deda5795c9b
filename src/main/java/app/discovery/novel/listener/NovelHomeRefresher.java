/*
 * Ignores the activity it is built with and, when run, asks the file utilities to move offline
 * books, passing 10.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.discovery.novel.listener.NovelHomeRefresher2.NovelFileUtils;

public class NovelHomeRefresher implements Runnable {
    public NovelHomeRefresher(NovelHomeActivity activity) {
    }

    @Override
    public void run() {
        NovelFileUtils.moveOfflineBooks(10);
    }


}
