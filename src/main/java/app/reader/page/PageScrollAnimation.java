package app.reader.page;

import android.graphics.Bitmap;

import app.reader.model.PageData;

/**
 * A page animation over the page bitmap cache, as the slide, reveal and two-page animations see it: the cache under
 * the name pageView, the frame clocks they keep, and the two bitmaps of a drag (the page left and right of the
 * moving edge).
 */
public abstract class PageScrollAnimation extends PageAnimation {

    /** The page bitmap cache (the same object as pageBitmapSource). */
    public final PageCache pageView;
    /** Time of the last frame drawn, -1 before the first. */
    public long lastFrameTime = -1;
    public long lastTickTime = -1;
    /** The scroll mode set with the scroll parameters (also in scrollMode). */
    public PageData pageData;

    public PageScrollAnimation(PageCache cache) {
        super(cache);
        pageView = cache;
    }

    private int drag() {
        return scrollMode == null || scrollMode.horizontal ? currentX - startX : currentY - startY;
    }

    /** The page a drag goes to: against the drag's direction is the next page, with it the previous one. */
    @Override
    public app.reader.view.PageDirection getPageDirection(int x, int y) {
        if (scrollMode == null) {
            return app.reader.view.PageDirection.current;
        }
        int d = scrollMode.horizontal ? x - startX : y - startY;
        return d < 0 ? app.reader.view.PageDirection.next
                : d > 0 ? app.reader.view.PageDirection.previous : app.reader.view.PageDirection.current;
    }

    /** Moves the drag point (a null coordinate keeps its value). */
    @Override
    public void scrollTo(Integer x, Integer y) {
        if (x != null) {
            currentX = x;
        }
        if (y != null) {
            currentY = y;
        }
    }

    /** The page left of (or above) the moving edge: the page scrolled to when dragging right/down. */
    public Bitmap getLeftBitmap() {
        return drag() > 0 ? getNextBitmap() : getCurrentBitmap();
    }

    /** The page right of (or below) the moving edge. */
    public Bitmap getRightBitmap() {
        return drag() > 0 ? getCurrentBitmap() : getNextBitmap();
    }
}
