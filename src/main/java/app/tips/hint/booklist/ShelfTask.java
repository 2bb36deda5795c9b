package app.tips.hint.booklist;

import com.baidu.searchbox.novel.ad.ReaderTtsHolder.ListCallback;

import app.novel.bookfree.ShelfMarker;

/**
 * Wraps the list callback for a bookshelf load
 */
public final class ShelfTask implements ShelfMarker {
    /**
     * Carries the caller's callback into BookShelfManager through the ShelfMarker type.
     */
    public final ListCallback callback;

    public ShelfTask(ListCallback callback1) {
        callback = callback1;
    }

    public String taskId;
}
