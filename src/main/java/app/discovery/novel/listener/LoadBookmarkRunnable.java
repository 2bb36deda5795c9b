/*
 * Loads the current book's bookmark list through the reader manager. It hands the list to the
 * detail activity's handler in a message with what = 3, so the result is processed on that
 * handler's thread.
 */
package app.discovery.novel.listener;

import android.os.Message;

import app.bookmark.BookmarkList;
import app.reader.data2.ReaderManager;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class LoadBookmarkRunnable implements Runnable {
    public final DiscoveryNovelDetailActivity activity;

    public LoadBookmarkRunnable(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BookmarkList list = ReaderManager.getInstance(DiscoveryNovelDetailActivity.getAppContext(activity)).loadBookmark(DiscoveryNovelDetailActivity.getBookInfo(activity));
        Message msg = new Message();
        msg.what = 3;
        msg.obj = list;
        // When the activity has no handler, the loaded list is dropped.
        if(DiscoveryNovelDetailActivity.getHandler(activity) != null)
        DiscoveryNovelDetailActivity.getHandler(activity).sendMessage(msg);
    }


}
