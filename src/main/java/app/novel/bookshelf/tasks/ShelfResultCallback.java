/*
 * Callback that takes a Boolean result and looks up the book for the item's gid in the book data
 * store. True saves that book through ShelfStore. False makes its groupId non-negative and passes
 * it to the tab's offline or online handler by its runtime type, filling in the offline name
 * first.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.bookfree.BookShelfManager;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.tts.Callback2;
import app.discovery.novel.listener.DbBase;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.store.ShelfStore;

/** Saves the shelf item or hands it back to the shelf depending on the result. */
public class ShelfResultCallback extends Callback2 {

    public final NovelBookShelfTab bookShelfTab;
    public final NovelBookShelfItemInfo itemInfo;

    public ShelfResultCallback(NovelBookShelfTab owner, NovelBookShelfItemInfo item) {
        this.bookShelfTab = owner;
        this.itemInfo = item;
    }

    @Override
    public void onResult(Object result) {
        final Boolean hasDownloaded = (Boolean) result;
        AbstractReaderModel info = DbBase
                .BookDataStore.getStore().getBookById("" + itemInfo.gid);
        // Unboxing requires the result to be a non-null Boolean.
        if (hasDownloaded) {
            ShelfStore.Helper.saveItem(info);
            return;
        }
        // Math.abs turns a stored id such as -12 into 12 before the offline name lookup and the
        // hand-off.
        info.groupId = Math.abs(info.groupId);
        if (info instanceof OfflineBookInfo) {
            info.novelName = BookShelfManager.getInstance().findOfflineName(info.groupId);
            NovelBookShelfTab.handleOfflineBook(this.bookShelfTab, (OfflineBookInfo) info);
        } else {
            NovelBookShelfTab.handleOnlineBook(
                    this.bookShelfTab, (OnlineBookInfo) info);
        }
    }
}
