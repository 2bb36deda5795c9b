/*
 * Applies a fetched shelf payload to local storage as one step of a task chain. convert records
 * the refresh time, then counts the payload books that the tab's download map already holds and
 * that the tab judges countable. Next it merges the payload, either new ids only (syncOnly) or
 * fully with deletions and a recommendation check. It then adds any preset books, notifies the
 * tab, and hands the count back in the holder's result.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.novel.ad.view.tracking.event.TrackingEvents;
import app.novel.ads.prefs.NovelSharedPrefs;
import app.novel.bookfree.BookShelfManager;
import app.discovery.novel.listener.RefreshTimeStore;
import app.discovery.novel.listener.DbBase;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.novel.util.NovelUtils;
import app.novel.sync.BookShelfSync;
import app.task.manager.TaskResult;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

public class BookShelfSyncTask extends ValueConverter {
    public final NovelBookShelfTab bookShelfTab;
    public final VideoConfigData shelfData;
    public final boolean syncOnly;

    public BookShelfSyncTask(NovelBookShelfTab novelBookShelfTab, VideoConfigData videoConfigData, boolean z) {
        this.bookShelfTab = novelBookShelfTab;
        this.shelfData = videoConfigData;
        this.syncOnly = z;
    }

    @Override // app.ubc.task.ValueConverter
    public ParamsHolder convert(ParamsHolder paramsHolder) {
        boolean z;
        List<OnlineBookInfo> list;
        // Saved first, before any merge work.
        RefreshTimeStore.getInstance(NovelBookShelfTab.getTabContext(this.bookShelfTab)).saveRefreshTime();
        // Tip keys are read once and reused by every isCountable check.
        Set<String> tipKeys = DbBase.NewTipAlertDatabase.getInstance().getTipCache().keySet();
        int i = 0;
        // A null bookList skips the loop and leaves the count at 0.
        for (int i2 = 0; this.shelfData.bookList != null && i2 < this.shelfData.bookList.size(); i2++) {
            OnlineBookInfo onlineBookInfo = this.shelfData.bookList.get(i2);
            long j = onlineBookInfo.groupId;
            // A book counts only if the download map exists, holds its group id, and the tab
            // judges it countable. For example, three books with two in the map and one of those
            // countable give 1.
            if (NovelBookShelfTab.getDownloadMap(this.bookShelfTab) != null && NovelBookShelfTab.getDownloadMap(this.bookShelfTab).containsKey(j) && NovelBookShelfTab.isCountable(this.bookShelfTab, onlineBookInfo, tipKeys)) {
                i++;
            }
        }
        VideoConfigData videoConfigData2 = this.shelfData;
        if (videoConfigData2 != null) {
            boolean z2 = this.syncOnly;
            List<OnlineBookInfo> list2 = videoConfigData2.bookList;
            // With syncOnly, only new ids are merged, and only for a non-empty list. Otherwise the
            // whole list is merged and listed deletions are applied.
            if (z2) {
                if (!(list2 == null || list2.isEmpty())) {
                    BookShelfSync.mergeBookShelfWithNewIds(this.shelfData.bookList);
                }
            } else {
                BookShelfSync.mergeBookShelf(list2);
                List<String> list3 = this.shelfData.deleteIds;
                if (list3 != null && !list3.isEmpty()) {
                    BookShelfSync.deleteBooksByIds(this.shelfData.deleteIds);
                }
                int countNewRecommendations = BookShelfManager.getInstance().countNewRecommendations();
                int parseIntSafe = NovelUtils.parseIntSafe(this.shelfData.countText);
                // The event fires only when there are new recommendations, their number differs
                // from the payload's count text, and BookShelfSync.mergedCount is not positive.
                // For example, 3 against "5" with mergedCount 0 sends it.
                if (countNewRecommendations != 0 && countNewRecommendations != parseIntSafe) {
                    if (BookShelfSync.mergedCount > 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (!z) {
                        TrackingEvents.sendEvent(NovelBookShelfTab.getSourceTag(this.bookShelfTab), "show", "shelf", "tuodi", null, null, null);
                        // After the event, the shelf prefs entry for the current tracking id is
                        // overwritten with an empty string.
                        NovelSharedPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").putString(TrackingEvents.getCurrentId(), "");
                    }
                }
            }
        }
        VideoConfigData videoConfigData3 = this.shelfData;
        if (!(videoConfigData3 == null || (list = videoConfigData3.presetBooks) == null || list.size() <= 0)) {
            // The stored book list is fetched once and passed to each addNewBook call.
            ArrayList<OnlineBookInfo> bookList = DbBase.BookDataStore.getInstance().getBookList();
            for (OnlineBookInfo onlineBookInfo2 : this.shelfData.presetBooks) {
                NovelBookShelfTab.addNewBook(this.bookShelfTab, onlineBookInfo2, bookList);
            }
        }
        // The tab is notified on every call, whether or not anything merged.
        NovelBookShelfTab.notifyShelfChanged(this.bookShelfTab);
        Object[] values = {i};
        TaskResult taskResult = paramsHolder.payload;
        // The count reaches the caller only when the holder has a payload.
        if (taskResult != null) {
            taskResult.args = values;
        }
        return paramsHolder;
    }
}
