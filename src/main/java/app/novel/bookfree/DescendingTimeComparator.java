/*
 * Compares shelf entries by the sortTime they carry as group items, largest first.
 */
package app.novel.bookfree;

import java.util.Comparator;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.shelf.group.ShelfGroupItemBase;

/** Orders shelf items by update time, newest first. */
public class DescendingTimeComparator implements Comparator {

    /**
     * The manager argument is neither stored nor used.
     */
    public DescendingTimeComparator(app.novel.sdk.business.shelf.free.NovelFreeTimeManager manager) {
    }

    @Override
    public int compare(Object info1, Object info2) {
        NovelBookShelfItemInfo infoA = (NovelBookShelfItemInfo) info1;
        NovelBookShelfItemInfo infoB = (NovelBookShelfItemInfo) info2;
        long timeA = ((ShelfGroupItemBase) infoA).sortTime;
        long timeB = ((ShelfGroupItemBase) infoB).sortTime;
        // Comparing rather than subtracting avoids long overflow; e.g. 200 versus 100 gives -1.
        if (timeA > timeB) {
            return -1;
        }
        return timeA < timeB ? 1 : 0;
    }
}
