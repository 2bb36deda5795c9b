package app.novel.shelf.group;

/**
 * Whether the shelf's pop-ups are held back: they are while a restriction is set (e.g. during the
 * first start's guides).
 */
public enum ShelfSwitchManager {
    INSTANCE;

    public volatile boolean restricted;

    public boolean isRestricted() {
        return restricted;
    }
}
