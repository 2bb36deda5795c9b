/*
 * Comparator that orders shelf items by their sortTime field, larger values first; the
 * constructor's manager argument is ignored.
 */
package app.discovery.novel.listener;

import java.util.Comparator;

import app.novel.shelf.group.ShelfGroupItemBase;

public class TimestampComparator implements Comparator {

    public TimestampComparator(NovelBookShelfManager manager) {
    }

    // newest first
    @Override
    public int compare(Object novelBookShelfItemInfo1, Object novelBookShelfItemInfo2) {
        ShelfGroupItemBase first = (NovelBookShelfItemInfo) novelBookShelfItemInfo1;
        ShelfGroupItemBase second = (NovelBookShelfItemInfo) novelBookShelfItemInfo2;
        long aTime = first.sortTime;
        long bTime = second.sortTime;
        // Comparing instead of subtracting keeps large long gaps from overflowing an int result;
        // equal times return 0, so a stable sort keeps their order. The casts throw for items that
        // are not NovelBookShelfItemInfo.
        if (aTime > bTime) {
            return -1;
        }
        if (aTime < bTime) {
            return 1;
        }
        return 0;
    }
}
