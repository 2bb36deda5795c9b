/*
 * Runnable that saves the given book to the shelf; a null book does nothing. Books with status 4
 * are saved from the catalog manager's current book, others as a new shelf entry built from the
 * book.
 */
package app.novel.guide.popup;

import bridge.impl.NovelSdk;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.db.BookDataStore;
import app.novel.reader.ChapterCatalogManager;
import app.novel.model.OnlineBookInfo;
import app.reader.data2.BookInfo;

public class ShelfAddTask implements Runnable {
    public final BookInfo book;
    public final long timestamp;

    public ShelfAddTask(FloatGuideController controller, BookInfo book, long timestamp) {
        this.book = book;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (this.book != null) {
            String bookId;
            if (this.book.status == 4) {
                OnlineBookInfo info = ChapterCatalogManager.getInstance().currentBook;
                if (info != null) {
                    bookId = String.valueOf(info.groupId);
                } else {
                    bookId = this.book.id;
                }
                // The current book is saved only when it exists and its id is not already stored;
                // either way the method returns.
                if (BookDataStore.getInstance().findById(bookId) == null && info != null) {
                    BookDataStore.getInstance().save(info);
                    return;
                }
                return;
            }
            // The new entry takes its add time from the timestamp given to the constructor, with
            // download id -1 and type 2.
            OnlineBookInfo item = new OnlineBookInfo();
            item.addTime = this.timestamp;
            item.novelName = this.book.name;
            item.downloadId = -1L;
            item.type = 2;
            item.pageCount = this.book.pageCount;
            NovelBookShelfManager.getInstance(NovelSdk.getContext()).saveBookToShelf(item, true);
        }
    }
}
