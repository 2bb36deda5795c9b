/*
 * Sorts by the later of each book's read and operate times, with a null book treated as time 0.
 * Any element that is not an OnlineBookInfo fails the cast.
 */
package app.novel.bookfree;

import java.util.Comparator;

import app.novel.model.OnlineBookInfo;
import app.novel.reader.shelf.ShelfBookRecord;

/**
 * Orders books by their latest read or operate time, most recent first.
 */
public final class OnlineBookComparator implements Comparator {

    public OnlineBookComparator() {
    }

    @Override
    public int compare(Object obj, Object obj2) {
        OnlineBookInfo book1 = (OnlineBookInfo) obj;
        OnlineBookInfo book2 = (OnlineBookInfo) obj2;
        long time2 = 0L;
        long time1;
        if (book1 != null) {
            time1 = Math.max(book1.readTime, book1.operateTime);
        } else {
            time1 = 0L;
        }
        if (book2 != null) {
            time2 = Math.max(book2.readTime, book2.operateTime);
        }
        // If A has read 50 and operate 80 (key 80), and B has 100 and 10 (key 100), compare(A, B)
        // returns 1, so B sorts first.
        return time1 > time2 ? -1 : time1 < time2 ? 1 : 0;
    }
}
