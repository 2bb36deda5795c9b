package app.discovery.novel.listener;

import app.novel.shelf.group.ShelfGroupItemBase;

/**
 * ThreeColumnViewType - 视图类型
 */
public class ThreeColumnViewType extends ShelfGroupItemBase {
    /**
     * Every instance reports the fixed view type 3.
     */
    @Override
    public int getViewType() {
        return 3;
    }

    /** The header slot above the rows: neither a book (0) nor a group (1). */
    @Override
    public int getItemType() {
        return 3;
    }
}
