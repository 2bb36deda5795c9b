/*
 * Orders shelf groups by how many book ids each one holds, largest first.
 */
package app.novel.shelf.group;

import java.util.Comparator;

public class GroupSizeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        ShelfGroupInfo o1 = (ShelfGroupInfo) lhs;
        ShelfGroupInfo o2 = (ShelfGroupInfo) rhs;

        long size1 = o1.bookIds.size();
        long size2 = o2.bookIds.size();

        // The order is descending: 5 books against 2 gives -1, so the bigger group sorts ahead,
        // and equal sizes give 0.
        return size1 > size2 ? -1 : (size1 < size2 ? 1 : 0);
    }

    /**
     * The manager argument is neither stored nor used.
     */
    public GroupSizeComparator(ShelfGroupManager manager) {}
}
