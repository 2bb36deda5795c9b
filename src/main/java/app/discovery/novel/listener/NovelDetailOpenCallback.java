/*
 * Request callback that, on success, opens the detail page for the group id of the BookInfo
 * carried in the result.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.bookshelf.listeners.ResultEvent;
import app.cache.book.BookInfo;
import app.image.cache2.RequestCallback;

public class NovelDetailOpenCallback implements RequestCallback {
    public final DiscoveryNovelDetailActivity activity;

    public NovelDetailOpenCallback(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a ResultEvent for this cast; a null event or a null BookInfo opens
        // nothing.
        ResultEvent bookInfo = (ResultEvent) o;
        if (bookInfo != null) {
            BookInfo result = bookInfo.result;
            if (result != null) {
                long groupId = result.groupId;
                // Both flags are passed as true and no extra argument is given.
                DiscoveryNovelDetailActivity.openDetail(activity, groupId, true, true, null);
            }
        }
    }


}
