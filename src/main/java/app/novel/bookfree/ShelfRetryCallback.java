/*
 * Result listener that forwards a fetched book list to NovelFreeTimeManager.fillBookInfoList for
 * the stored listener and tab index. Only a non-empty bookList is passed on. A null result, a null
 * or empty list, and every execute() call all pass null, so the manager handles the no-data case
 * itself. The context is kept but not read here.
 */
package app.novel.bookfree;

import app.novel.sdk.business.shelf.free.NovelFreeTimeManager;
import android.content.Context;

import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder;

public final class ShelfRetryCallback implements AdTaskHolder.ResultListener {

    public final Context context;
    public final ShelfMarker listener;
    public final int tabIndex;

    public ShelfRetryCallback(Context context, ShelfMarker listener, int tabIndex) {
        this.context = context;
        this.listener = listener;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onResult(Object o) {
        VideoConfigData result = (VideoConfigData) o;
        if (result != null && result.bookList != null && result.bookList.size() > 0) {
            NovelFreeTimeManager.fillBookInfoList(result.bookList, listener, tabIndex);
        } else {
            NovelFreeTimeManager.fillBookInfoList(null, listener, tabIndex);
        }
    }

    @Override
    public void execute() {
        NovelFreeTimeManager.fillBookInfoList(null, listener, tabIndex);
    }
}
