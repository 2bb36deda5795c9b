/*
 * Lets the shelf adapter add books to or remove books from the group screen through the
 * ShelfBookSource interface. Each call passes the book's long id straight to the activity.
 */
package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.shelf.adapter.ShelfGroupListener;

public class ShelfGroupCallback implements ShelfGroupListener.ShelfBookSource {
    public final NovelShelfGroupActivity activity;

    public ShelfGroupCallback(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addItem(long l) {
        activity.addBook(l);
    }

    @Override
    public void removeItem(long l) {
        activity.removeBook(l);
    }
}
