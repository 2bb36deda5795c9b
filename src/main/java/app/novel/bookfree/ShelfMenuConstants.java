package app.novel.bookfree;

/**
 * The shelf pop menu's entries, in the order their handlers number them.
 */
public enum ShelfMenuConstants implements ShelfMenuAction {
    POP_MENU_EDIT, POP_MENU_GRID_MODE, POP_MENU_LIST_MODE, POP_MENU_ADD_TO_HOME, POP_MENU_NEW_GROUP,
    POP_MENU_READ_HISTORY
}
