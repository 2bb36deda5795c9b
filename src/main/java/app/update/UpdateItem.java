/*
 * Carries the sortTime used for ordering; the constructor keeps nothing from its comparator
 * argument.
 */
package app.update;

import app.novel.ad.ThemeSupport;

public class UpdateItem implements ThemeSupport {
    public long sortTime;
    public UpdateItem(UpdateItemComparator comparator) {

    }

    public static long getSortTime(UpdateItem item) {
        return item.sortTime;
    }
}
