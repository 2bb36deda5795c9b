package discovery.novel.reader.ui.shelf.bookmark.store.prefs;

import android.text.TextUtils;

import app.novel.db.BookDataStore;
import app.novel.model.OnlineBookInfo;
import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;

/**
 * A bookmark taken in the reader keeps its book on the shelf: the book is looked up on and put on
 * the shelf by its gid.
 */
public class BookmarkManager {

    /** Whether the book (by gid, else book id) is on the shelf. */
    public static boolean isBookmarked(BookInfo book) {
        long gid = gidOf(book);
        return gid > 0 && BookDataStore.getInstance().findBook(gid) != null;
    }

    /** Puts the book on the shelf (type: the shelf record's kind, 1 = read online). */
    public static void addBookmark(BookInfo book, int type) {
        long gid = gidOf(book);
        if (gid <= 0) {
            return;
        }
        OnlineBookInfo record = new OnlineBookInfo();
        record.groupId = gid;
        record.novelName = book.title;
        record.author = book.author;
        record.type = type;
        record.accessTime = System.currentTimeMillis();
        BookDataStore.getInstance().saveBook(record);
    }

    private static long gidOf(BookInfo book) {
        if (book == null) {
            return -1;
        }
        return NovelUtils.parseLongSafe(TextUtils.isEmpty(book.gid) ? book.bookId : book.gid);
    }
}
