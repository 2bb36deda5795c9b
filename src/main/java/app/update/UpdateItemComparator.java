/*
 * Orders items by sortTime, newest first. Times 5 and 9 compare as 1, so 9 comes first.
 */
package app.update;

import java.util.Comparator;

public final class UpdateItemComparator implements Comparator<UpdateItem> {
    @Override
    public int compare(UpdateItem lhs, UpdateItem rhs) {

        long lhsTimestamp = UpdateItem.getSortTime(lhs);
        long rhsTimestamp = UpdateItem.getSortTime(rhs);
        // Newest first
        return lhsTimestamp > rhsTimestamp ? -1 : lhsTimestamp < rhsTimestamp ? 1 : 0;
    }
}
