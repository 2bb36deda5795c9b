/*
 * Orders ReaderBottomInfo objects by ascending sortKey, comparing explicitly instead of
 * subtracting, so large long values cannot overflow.
 */
package app.novel.reader2;

import java.util.Comparator;

public final class ReaderBottomInfoComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        long key1 = ((ReaderBottomInfo) a).sortKey;
        long key2 = ((ReaderBottomInfo) b).sortKey;
        return (key1 > key2) ? 1 : ((key1 < key2) ? -1 : 0);
    }
}
