package app.image;

import app.CopyListener;

/**
 * An image load that copies its download: while the page scrolls or turns and no fade-in runs,
 * a copy under three quarters done is given up (ImageUtils2.shouldContinueLoading).
 */
public class ImageLoadTask implements CopyListener {
    public boolean animating;
    public volatile boolean scrolling;
    public volatile boolean paging;

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isPaging() {
        return paging;
    }
}
