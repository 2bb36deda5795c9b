package app.novel.shelf.group;

public enum ShelfSwitchManager {
    INSTANCE
}
