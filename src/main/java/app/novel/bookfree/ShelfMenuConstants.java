package app.novel.bookfree;

public enum ShelfMenuConstants {
    POP_MENU_EDIT, POP_MENU_GRID_MODE, POP_MENU_LIST_MODE, POP_MENU_READ_HISTORY
}
