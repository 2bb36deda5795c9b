/*
 * Adapts shelf book-source callbacks to a bookshelf tab. Each removal or addition is passed by
 * book id to the tab's matching handler.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.shelf.adapter.ShelfGroupListener.ShelfBookSource;

public class BookShelfItemCallback implements ShelfBookSource {
    public final NovelBookShelfTab tab;

    public BookShelfItemCallback(NovelBookShelfTab novelBookShelfTab) {
        this.tab = novelBookShelfTab;
    }

    @Override
    public void removeItem(long j) {
        // Removal goes through handleBookAction.
        this.tab.handleBookAction(j);
    }

    @Override
    public void addItem(long j) {
        this.tab.handleBookAdded(j);
    }
}
