package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.novel.core.common.ui.listener.BookSourceCallbacks;

/**
 * Passes shelf book additions and removals by id straight to the group activity.
 */
public class ShelfGroupCallback implements BookSourceCallbacks.ShelfBookSource {
    public final NovelShelfGroupActivity activity;

    public ShelfGroupCallback(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddBook(long l) {
        activity.addBook(l);
    }

    @Override
    public void onRemoveBook(long l) {
        activity.removeBook(l);
    }
}
