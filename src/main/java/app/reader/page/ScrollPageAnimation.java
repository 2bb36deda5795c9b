package app.reader.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.reader.menu.ReaderBridge;

import app.reader.view.PageDirection;

/**
 * Slide page animation: while a drag or animated scroll is active it draws the next page's bitmap
 * and the current page's bitmap side by side, offset by the distance moved from the start point.
 * startManualScroll turns it on, startAnimation advances currentX each frame and finishes once the
 * distance is covered, and finishAnimation turns it off, after which only the current page is
 * drawn.
 */
public class ScrollPageAnimation extends PageAnimation {

    public final Paint paint = new Paint();

    public Rect srcRect = new Rect();
    public Rect destRect = new Rect();
    public Rect overlaySrcRect = new Rect();
    public Rect overlayDestRect = new Rect();

    /**
     * Tells drawContent whether to compose two bitmaps; set by startManualScroll and cleared by
     * finishAnimation.
     */
    public boolean animating = false;

    public ScrollPageAnimation(PageCache buffer) {
        super(buffer);
    }

    @Override
    public synchronized void finishAnimation() {
        super.finishAnimation();
        animating = false;
    }

@Override
public PageDirection getPageDirection(int x, int y) {
    // A finger to the left of where it started (startX > x) means the next page; an equal x, or no
    // scroll mode, keeps the current page.
    if (scrollMode == null)
        return PageDirection.current;
    if (startX > x)
        return PageDirection.next;
    else if (startX < x)
        return PageDirection.previous;
    return PageDirection.current;
}

    @Override
    public void scrollTo(Integer x, Integer y) {
        // A missing x defaults to 3 px from the edge opposite to the start edge: with a negative
        // direction the start is viewWidth and x is viewWidth - 3, otherwise the start is 0 and x
        // is 3.
        x = x == null ? (scrollDirection < 0 ? viewWidth - 3 : 3) : x;
        y = y == null ? 0 : y;
        this.startX = scrollDirection < 0 ? viewWidth : 0;
        this.startY = 0;
        this.currentX = x;
        this.currentY = y;
    }

    @Override
    public void startManualScroll(int x, int y) {
        scrollState = ScrollState.ManualScrolling;
        startX = x;
        currentX = x;
        startY = y;
        currentY = y;
        // The bridge is told about a forward turn as soon as a manual drag begins, before any
        // direction is known.
        ReaderBridge.notifyTurnPageForward();
        animating = true;
    }

    @Override
    public void startAnimation(long frameTime) {
        super.startAnimation(frameTime);
        if (animating) {
            super.startAnimation(frameTime);
            if (scrollState.animated) {
                int delta = getFrameOffset(frameTime);
                // Moves currentX from animStartX by the frame offset in the scroll direction.
                currentX = animStartX + scrollDirection * delta;
                // A forward animation runs for a full viewWidth; any other animated state runs
                // only the distance between startX and animStartX. With startX 0 and animStartX
                // 400, it stops once it has moved more than 400 px.
                int end = scrollState == ScrollState.AnimatedScrollingForward ? viewWidth
                        : Math.abs(startX - animStartX);
                if (Math.abs(animStartX - currentX) > end) {
                    finishAnimation();
                }
            }
        } else {
            // An animated state with no active drag ends at once instead of moving.
            if (scrollState.animated) {
                finishAnimation();
            }
        }
    }

@Override
public void drawContent(Canvas canvas) {
    if (animating) {
        Bitmap base = getNextBitmap();
        Bitmap overlapping = getCurrentBitmap();
        // Nothing is drawn for this frame if either page bitmap is not ready.
        if (base == null || overlapping == null) {
            return;
        }
        if (scrollMode.horizontal) {
            final int dX = currentX - startX;
            // For dX > 0, with viewWidth 1000 and dX 300, the next page's strip 700..1000 goes to
            // 0..300 and the current page's 0..700 goes to 300..1000. For dX = -300, the next
            // page's 0..300 goes to 700..1000 and the current page's 300..1000 goes to 0..700.
            srcRect.set(dX > 0 ? viewWidth - dX : 0, 0,
                    dX > 0 ? viewWidth : -dX, viewHeight);
            destRect.set(dX > 0 ? 0 : viewWidth + dX, 0,
                    dX > 0 ? dX : viewWidth, viewHeight);
            overlaySrcRect.set(dX > 0 ? 0 : -dX, 0,
                    dX > 0 ? viewWidth - dX : viewWidth, viewHeight);
            overlayDestRect.set(dX > 0 ? dX : 0, 0,
                    dX > 0 ? viewWidth : viewWidth + dX, viewHeight);
        } else {
            // Same split along the height, driven by the vertical drag distance.
            final int dY = currentY - startY;
            srcRect.set(0, dY > 0 ? viewHeight - dY : 0, viewWidth,
                    dY > 0 ? viewHeight : -dY);
            destRect.set(0, dY > 0 ? 0 : viewHeight + dY, viewWidth,
                    dY > 0 ? dY : viewHeight);

            overlaySrcRect.set(0, dY > 0 ? 0 : -dY, viewWidth,
                    dY > 0 ? viewHeight - dY : viewHeight);
            overlayDestRect.set(0, dY > 0 ? dY : 0, viewWidth,
                    dY > 0 ? viewHeight : viewHeight + dY);
        }
        canvas.drawBitmap(base, srcRect, destRect, paint);
        canvas.drawBitmap(overlapping, overlaySrcRect, overlayDestRect, paint);
    } else {
        final Bitmap from = getCurrentBitmap();
        if (from != null) {
            canvas.drawBitmap(from, 0, 0, paint);
        }
    }
}
}
