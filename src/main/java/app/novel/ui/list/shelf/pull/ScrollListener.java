package app.novel.ui.list.shelf.pull;

/**
 * Told of a page's scrolling: the change and the new position.
 */
public interface ScrollListener {
    void onScrolled(int dx, int dy, int x, int y);
}
