/*
 * Handles the add-to-shelf button on the book detail view, reporting each show and each click
 * through StatsReporter with a label of detail_goToShelf or detail_add. A click either opens the
 * bookshelf tab of NovelHomeActivity, when the item is marked visible, or saves the book through
 * PrefsWrapper, sets the shelf guide flag, reports prefs and then notifies the optional
 * OnShelfAddedListener.
 */
package bookdetail.click;

import bridge.impl.AppContextHolder;
import app.novel.detail.entry.NovelEntryDefault;
import app.novel.ad.view.tracking.event.ShelfGuideDialogs;
import novel.business.core.bookdetail.stats.report.StatsReporter;
import app.novel.util.NovelUtils;
import novel.common.lang.text.StringConcat;

import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailAddToShelfViewLarge;

import app.discovery.novel.listener.NovelBookShelfManager;
import app.discovery.novel.listener.NovelLog;
import app.reader.data2.BookInfo;
import app.model.data.ItemGroup;
import reader.sdk.novel.data.model.shelf.store.prefs.PrefsWrapper;

public class AddToShelfListener implements NovelBookDetailAddToShelfViewLarge.Listener2 {
    /**
     * Optional callback; when it is null, a successful save simply skips the notification.
     */
    public OnShelfAddedListener listener;

    public AddToShelfListener(OnShelfAddedListener listener) {
        this.listener = listener;
    }

    public void onAddToShelfClick(ItemGroup itemGroup) {
        // Ignore repeated clicks within 500 ms
        if (!NovelUtils.isTooFrequent(500L)) {
            // A missing group, item or path makes the click do nothing, not even a stats event.
            if (itemGroup != null && itemGroup.addItem != null && !TextUtils.isEmpty(itemGroup.addItem.path)) {
                StatsReporter.reportEvent(itemGroup.addItem.summary, "click", "detail", itemGroup.addItem.visible ? "detail_goToShelf" : "detail_add", itemGroup.fromPage, itemGroup.addItem.path, itemGroup.section, itemGroup.ext);
                // True unless fromPage names one of the four feed pages, and an empty fromPage
                // also gives true; for example, feedtabnovel gives false and detail gives true.
                boolean isFromSerials = TextUtils.isEmpty(itemGroup.fromPage) ? true : ("feedtabnovel".equals(itemGroup.fromPage) || "feednovelna_shelf".equals(itemGroup.fromPage) || "feednovelna_top".equals(itemGroup.fromPage) || "feednovelna_tuijian".equals(itemGroup.fromPage)) ? false : true;
                // visible selects the go-to-shelf path, matching the detail_goToShelf label
                // reported above.
                if (itemGroup.addItem.visible) {
                    NovelHomeActivity.start(AppContextHolder.getContext(), "detail", NovelHomeActivity.HomeTab.BOOKSHELF);
                } else {
                    BookInfo bookInfo = new BookInfo();
                    bookInfo.path = itemGroup.addItem.path;
                    bookInfo.code = itemGroup.addItem.code;
                    bookInfo.priority = StringConcat.concat(new StringBuilder(), itemGroup.addItem.priority, "");
                    // An empty ext or "1" maps to 1, and anything else, such as "3", maps to 2.
                    int i = (TextUtils.isEmpty(itemGroup.ext) || "1".equals(itemGroup.ext)) ? 1 : 2;
                    PrefsWrapper.saveBook(bookInfo, i);
                    ShelfGuideDialogs.setShowGuide(isFromSerials);
                    StatsReporter.reportPrefs(new NovelEntryDefault());
                    // Notified last, after the book is saved and the stats are sent.
                    if (this.listener != null) {
                        this.listener.onShelfAdded();
                    }
                }
            }
        }
    }

    public void onAddToShelfShow(ItemGroup itemGroup) {
        if (itemGroup != null && itemGroup.addItem != null) {
            NovelBookShelfManager shelfManager = NovelBookShelfManager.getInstance(AppContextHolder.getContext());
            String path = itemGroup.addItem.path;
            // Stays 0 when path is empty or is not a valid long, and the parse error is only
            // logged.
            long bookId = 0L;
            if (!TextUtils.isEmpty(path)) {
                try {
                    bookId = Long.valueOf(path);
                } catch (Exception e) {
                    NovelLog.printStackTrace(e);
                }
            }
            // Show events pick their label from the shelf manager's download state, not from
            // addItem.visible as clicks do.
            boolean z = shelfManager.isBookDownloaded(bookId);
            StatsReporter.reportEvent(itemGroup.addItem.summary, "show", "detail", z ? "detail_goToShelf" : "detail_add", itemGroup.fromPage, itemGroup.addItem.path, itemGroup.section, itemGroup.ext);
        }
    }


}
