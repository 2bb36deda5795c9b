/*
 * Adapts an ad-task result listener to a FreeEndTimeCallback for one book id. On failure, execute
 * re-enables the shared read-time task manager, clears its callback, and reports null. On success
 * with a non-null ShelfBookInfo, it forwards the info. When isNew is set, it also records the
 * parsed end time in the manager's temporary free-time store under the id. A null success result
 * reaches no one.
 */
package app.novel.bookfree;

import app.novel.sdk.business.shelf.free.NovelFreeTimeManager;
import app.discovery.novel.listener.NovelLogger;
import app.novel.util.NovelUtils;
import app.discovery.novel.listener.NovelHomeRefresher2;
import app.novel.sync.AdTaskHolder;

public class FreeEndTimeFetchCallback implements AdTaskHolder.ResultListener {

    public final FreeEndTimeCallback callback;
    public final long id;
    /**
     * Holds the free-time manager that receives the temporary end time. The field name does not
     * match its type.
     */
    public final NovelFreeTimeManager activity;

    public FreeEndTimeFetchCallback(NovelFreeTimeManager manager, FreeEndTimeCallback callback, long id) {

        this.activity = manager;

        this.callback = callback;
        this.id = id;
    }

    @Override
    public void execute() {
        // The manager is reset before the caller is notified, so the caller sees it already
        // enabled and without a callback.
        app.novel.reader2.ReadTimeTaskManager readTimeTaskManager = NovelHomeRefresher2.ReadTimeTaskManager.getInstance();
        readTimeTaskManager.setDisabled(false);
        app.novel.reader2.ReadTimeTaskManager readTimeTaskManager2 = NovelHomeRefresher2.ReadTimeTaskManager.getInstance();
        readTimeTaskManager2.setCallback(null);
        this.callback.onFreeEndTimeResult(null);
        NovelLogger.logDebugWithTag(NovelFreeTimeManager.getTag(), "fetchNovelFreeEndTime():onFail()");
    }

    @Override // app.novel.sync.AdTaskHolder.ResultListener
    public void onSuccess(Object obj) {
        ShelfBookInfo bookInfo = (ShelfBookInfo) obj;
        // A null result is dropped, so neither onFreeEndTimeResult nor the store is called.
        if (bookInfo != null) {
            this.callback.onFreeEndTimeResult(bookInfo);
            NovelLogger.logDebugWithTag(NovelFreeTimeManager.getTag(), "fetchNovelFreeEndTime():onSuccess()");
            if (bookInfo.isNew) {
                // the value is in seconds, stored in milliseconds
                long endTime = NovelUtils.parseLongSafe(bookInfo.path);
                // For example, a path of "120" is stored as 120000 under this.id.
                this.activity.putTempFreeTime(this.id, endTime * 1000L);
            }
        }
    }
}
