/*
 * An image request callback that refreshes its shelf item view once a result arrives.
 */
package app.novel.ui.list.shelf.pull.ad;

import app.image.cache2.RequestCallback;

import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

public class AdItemCallback implements RequestCallback {
    public final AbsNovelBookShelfItemView itemView;

    @Override
    public void onResult(Object obj) {
        // A null result leaves the item as it is, with no refresh.
        if (obj != null) {
            itemView.refreshItem();
        }
    }

    public AdItemCallback(AbsNovelBookShelfItemView novelBookShelfItemView) {
        itemView = novelBookShelfItemView;
    }
}
