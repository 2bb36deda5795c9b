/*
 * Request callback that answers any result by reloading the bookshelf tab with false, -1 and 0.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.image.cache2.RequestCallback;
import app.novel.ad.view.model.PageModel;

public class BookShelfTabCallback implements RequestCallback {
    public final NovelBookShelfTab bookShelfTab;

    public BookShelfTabCallback(NovelBookShelfTab novelBookShelfTab) {
        this.bookShelfTab = novelBookShelfTab;
    }

    @Override // app.image.cache2.RequestCallback
    public void onResult(Object obj) {
        // The cast is unused beyond checking the type. A non-PageModel result throws before the
        // reload.
        PageModel pageModel = (PageModel) obj;
        NovelBookShelfTab.reloadShelf(this.bookShelfTab, false, -1L, 0);
    }
}
