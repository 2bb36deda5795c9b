/*
 * Forwards a loaded VideoConfigData to the bookshelf tab's UI handler as message what 1, arg1 1;
 * execute() posts a bare what-2 message to the same handler.
 */
package app.novel.bookshelf.tasks;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder.ResultListener;

public class BookShelfDataCallback implements ResultListener {
    public final NovelBookShelfTab tab;

    public BookShelfDataCallback(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void onDataLoaded(Object o) {
        // A null result passes through as msg.obj; any other type fails the cast.
        VideoConfigData t = (VideoConfigData) o;
        Message msg = new Message();
        msg.obj = t;
        msg.what = 1;
        msg.arg1 = 1;
        NovelBookShelfTab.getUiHandler(tab).sendMessage(msg);
    }

    @Override
    public void execute() {
        NovelBookShelfTab.getUiHandler(tab).obtainMessage(2).sendToTarget();
    }
}
