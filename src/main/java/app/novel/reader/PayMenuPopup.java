/*
 * Comparator that orders bookshelf items by parsed update time, newest first, with equal times
 * comparing as 0. For example, times 200 and 100 give -1, which places 200 before 100.
 */
package app.novel.reader;

import java.util.Comparator;

import app.discovery.novel.listener.NovelBookShelfItemInfo;

public final class PayMenuPopup implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        long lhsTimeMillis = app.novel.util.NovelUtils.parseLongSafe(((NovelBookShelfItemInfo) lhs).updateTime);
        long rhsTimeMillis = app.novel.util.NovelUtils.parseLongSafe(((NovelBookShelfItemInfo) rhs).updateTime);
        if (lhsTimeMillis > rhsTimeMillis) {
            return -1;
        }
        return lhsTimeMillis < rhsTimeMillis ? 1 : 0;
    }


}
