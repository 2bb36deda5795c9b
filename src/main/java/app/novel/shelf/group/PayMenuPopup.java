/*
 * Acts on a Boolean result for one shelf item. It loads the item's book by gid from the book data
 * store; on true it saves the book back through the shelf store. On false it makes the group id
 * non-negative and deletes the book through the group activity, choosing the offline or online
 * delete by the book's runtime type.
 */
package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.ads.AdPrefs;
import app.novel.bookfree.BookShelfManager;
import app.discovery.novel.listener.DbBase;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.tts.Callback2;

public class PayMenuPopup extends Callback2 {
    public final NovelShelfGroupActivity activity;
    public final NovelBookShelfItemInfo itemInfo;

    public PayMenuPopup(NovelShelfGroupActivity activity, NovelBookShelfItemInfo itemInfo) {
        this.activity = activity;
        this.itemInfo = itemInfo;
    }

    @Override
    public void onResult(Object obj) {
        // Unboxing throws if the result is null or is not a Boolean.
        Boolean bool = (Boolean) obj;

        AbstractReaderModel curr = DbBase.BookDataStore.getInstance().queryBook(itemInfo.gid);
        if (bool) {
            app.store.ShelfStore.Helper.saveItem(curr);
        } else {
            // A negative group id such as -7 becomes 7, and a positive one stays as it is.
            curr.groupId = Math.abs(curr.groupId);
            if (curr instanceof OfflineBookInfo) {
                // The offline name is looked up after the id is made non-negative, so the lookup
                // uses the same id the deleted record carries.
                curr.novelName = BookShelfManager
                        .getInstance()
                        .findOfflineName(curr.groupId);
                NovelShelfGroupActivity.deleteOfflineBook(activity, (OfflineBookInfo)curr);
            } else {
                // Any book that is not an OfflineBookInfo is cast to OnlineBookInfo, so another
                // subtype here would throw ClassCastException.
                NovelShelfGroupActivity.deleteOnlineBook(activity, (OnlineBookInfo)curr);
            }
        }
    }
}
