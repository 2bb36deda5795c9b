/*
 * Orders shelf group records by their timestamp, newest first.
 */
package app.novel.shelf.group;

import java.util.Comparator;

public class GroupTimestampComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        ShelfGroupRecord s1 = (ShelfGroupRecord) lhs;
        ShelfGroupRecord s2 = (ShelfGroupRecord) rhs;

        long timestamp1 = s1.timestamp;
        long timestamp2 = s2.timestamp;

        // A timestamp of 200 against 100 yields -1, so the later record sorts first, and equal
        // timestamps yield 0.
        return timestamp1 > timestamp2 ? -1 : (timestamp1 < timestamp2 ? 1 : 0);
    }

    /**
     * The manager argument is ignored.
     */
    public GroupTimestampComparator(ShelfGroupManager2 manager) {}
}
