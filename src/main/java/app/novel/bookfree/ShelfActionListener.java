package app.novel.bookfree;

/**
 * Callback for a click on a shelf popup menu item.
 */
public interface ShelfActionListener {
    // 监听菜单条目点击
    void onMenuItemClick(ShelfItemData item);

    /** The shelf enters (true) or leaves edit mode. */
    default void setEditMode(boolean editMode) {
    }
}
