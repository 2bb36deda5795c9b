package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper it is given, which BookmarkStore sets to the main looper. Codes 1 to 4 are
 * all handled the same way.
 */
public class BookmarkHandler extends Handler {
    public final BookmarkStore mBookmarkStore;
    public BookmarkHandler(BookmarkStore store, Looper looper) {
        super(looper);
        mBookmarkStore = store;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
            case 4:
                // Each message starts at most one queued task, the oldest, on a new thread, and
                // marks the store as free only when no task was started.
                synchronized (mBookmarkStore) {
                    Runnable r = null;
                    // 执行队列中的最早任务
                    if (null != mBookmarkStore.pendingTasks
                            && mBookmarkStore.pendingTasks.size() > 0) {
                        r = mBookmarkStore.pendingTasks.removeFirst();
                    }
                    if (null != r) {
                        Thread t = new Thread(r, "bookmark_task");
                        t.start();
                    } else {
                        mBookmarkStore.state = SaveState.PROCESSED;
                    }
                }
                break;
            default:
                break;
        }
    }
}
