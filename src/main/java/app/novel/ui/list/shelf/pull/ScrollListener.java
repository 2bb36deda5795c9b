package app.novel.ui.list.shelf.pull;

/**
 * Told of a page's scrolling (the change and the new position) and of a selection on it.
 */
public interface ScrollListener {
    void onScrolled(int dx, int dy, int x, int y);

    void onSelect(int type);
}
