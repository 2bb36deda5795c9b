package reader.sdk.novel.data.model.shelf.store.prefs;

import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.model.OnlineBookInfo;
import app.reader.data2.BookInfo;
import bridge.impl.NovelSdk;

/** Puts a book of a detail page on the shelf, as a record of the given type (1 online, 2 other). */
public class PrefsWrapper {

    public static boolean saveBook(BookInfo bookInfo, int type) {
        NovelBookShelfManager manager = NovelBookShelfManager.getInstance(NovelSdk.getAppContext());
        OnlineBookInfo book = manager.createBookFromRecord(bookInfo);
        if (book == null) {
            return false;
        }
        book.type = type;
        manager.saveBookToShelf(book, true);
        return true;
    }
}
