/*
 * Base class for page-turn animations: it tracks a drag from touch-down to release, decides
 * whether the release completes the turn, and times the animation that follows against the view
 * size. A gesture runs startManualScroll, then setTouchPosition for each move, then
 * onScrollRelease. After that, startAnimation records the start time and getFrameOffset gives the
 * offset for each frame until finishAnimation resets the state. Subclasses supply the page
 * hit-test, the scroll and the drawing. This class serves page bitmaps from the PageCache with ad,
 * thanks-tail and banner overlays, and keeps the reader's ad visibility in step with the turn
 * direction through checkAdForPage.
 */
package app.reader.page;

import app.reader.data2.page.PageTurnMode;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.menu.ReaderBridge;

import app.reader.ui.ReadingController;
import app.reader.guide.ThanksTailController;
import app.reader.model.PageData;
import app.reader.view.PageDirection;
import app.reader.style.PageColor;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import ads.cache.AdExposureHelper;
import ads.cache.BannerAdController;
import ads.cache.ChapterTailAd;
import ads.cache.ReaderCanvasAd;

public abstract class PageAnimation {

    public int animStartX, animStartY;
    public int startX, startY;
    public int currentX, currentY;

    /**
     * Works as a three-state flag: -1 means no animation is pending, 0 means onScrollRelease or
     * scrollToPage has armed one, and any other value is the timestamp that startAnimation
     * recorded.
     */
    public long animStartTime;
    /**
     * Time to sweep one full view width or height; the share of it that matches the remaining
     * distance becomes animationTimeLimit.
     */
    public long animDuration = 250;
    public long animationTimeLimit;

    public PageData scrollMode;
    public int viewWidth, viewHeight;
    public int edgeOffset;

    public PageCache pageBitmapSource;

    /**
     * Direction last recorded by checkAdForPage; a release going the other way does not overwrite
     * it.
     */
    public boolean forward = true;

    public PageAnimation(PageCache bmpSrc) {
        pageBitmapSource = bmpSrc;
    }

    public synchronized void resetAnimation() {
        scrollState = ScrollState.NoScrolling;
        scrollDirection = 0;
        animStartTime = -1;
    }

    public ScrollState scrollState = ScrollState.NoScrolling;

    /**
     * Sign of the turn: -1 or 1 as set by onScrollRelease and scrollToPage, and 0 after a reset.
     */
    public int scrollDirection;

    public void startManualScroll(int x, int y) {
        scrollState = ScrollState.ManualScrolling;
        // Start and current point are the same, so the drag delta starts at zero.
        currentX = startX = x;
        currentY = startY = y;
        ReaderBridge.notifyTurnPageForward();
    }

    public void startAnimation(long timestamp) {
        // Runs only once per armed animation; later calls with a newer timestamp keep the first
        // start time.
        if (animStartTime == 0) {
            animStartTime = timestamp;
            animStartX = currentX;
            animStartY = currentY;
            if (scrollMode == null || scrollMode.horizontal) {
                // Completing the turn animates over the distance the drag has not yet covered, and
                // springing back animates over the distance it has. Example: width 1000 and a drag
                // of 300 going forward give a target of 700 and a limit of 700/1000*250 = 175;
                // going backward the target is 300 and the limit 75.
                final int targetX = scrollState == ScrollState.AnimatedScrollingForward
                        ? viewWidth - Math.abs(animStartX - startX)
                        : Math.abs(animStartX - startX);
                animationTimeLimit = (long) ((double) targetX / viewWidth * animDuration);
            } else {
                final int targetY = scrollState == ScrollState.AnimatedScrollingForward
                        ? viewHeight - Math.abs(animStartY - startY)
                        : Math.abs(animStartY - startY);
                animationTimeLimit = (long) ((double) targetY / viewHeight * animDuration);
            }
        }
    }

    public abstract void scrollTo(Integer x, Integer y);

    public void checkAdForPage(PageDirection currentPage, boolean isForward, int scrollState) {
        AdConfigHolder chapterHolder = ReaderBridge.getChapterHolder();
        if (chapterHolder == null) {
            return;
        }
        ControlTracker controlTracker = chapterHolder.getTracker(PageDirection.next);

        if (!isForward) {
            controlTracker = chapterHolder.getTracker(PageDirection.previous);
        }

        // Scroll state 4 is the value onScrollRelease passes. In that case the recorded direction
        // stays, and the ad state only changes when the release goes the other way. Any other
        // value records isForward and updates the ad state at once.
        if (scrollState != 4) {
            forward = isForward;
            ReaderCanvasAd.getInstance().setAdVisible(forward);
            AdExposureHelper.updateAdState(forward);
        } else if (forward ^ isForward) {
            ReaderCanvasAd.getInstance().setAdVisible(isForward);
            AdExposureHelper.updateAdState(isForward);
        }

        // No further checks run when that side has no tracker or the direction differs from the
        // recorded one.
        if (controlTracker == null || forward ^ isForward) {
            return;
        }

        if (!PageTurnMode.isShiftedMode()) {
            ReaderBridge.tryShowAdAtPage(controlTracker.lastParagraph, ReaderCanvasAd.getInstance().isAdShowing(), true);
        }
        ReaderBridge.invokeNovelApi("checkAd", ReaderBridge.getPageKey(controlTracker.lastParagraph));
    }

    public int computeScrollDelta(int x, int y, int temp) {
        // Signed drag distance along the scroll axis; horizontal is used when no scroll mode is
        // set.
        if (scrollMode == null || scrollMode.horizontal) {
            return x - startX;
        } else {
            return y - startY;
        }
    }

    // Hook for subclasses; does nothing by default.
    public void onAnimationEnd() {
    }

    // Hook run when a released drag starts animating (the slide animation turns the page here).
    public void onAnimationStart() {
    }

    public void onScrollRelease(int x, int y, int front) {
        // Only a drag still in progress is released, and a release over the current page starts no
        // animation.
        if (scrollState != ScrollState.ManualScrolling) {
            return;
        } else if (getPageDirection(x, y) == PageDirection.current) {
            return;
        } else {
            // Arms startAnimation, which records the start time on its next call.
            animStartTime = 0;
            final int delta = computeScrollDelta(x, y, front);
            final ZLibrary lib = ZLibrary.Instance();
            int displayDpi = lib == null ? 160 : lib.getDisplayDPI();
            // Example: a 1080 by 1920 portrait view at 480 dpi gives a threshold of 270 and half
            // the dpi as 240, so a drag longer than 240 completes the turn and a shorter one
            // springs back. Landscape uses a third of the height, and 160 dpi is assumed when
            // ZLibrary has no instance.
            final int threshold = viewWidth > viewHeight ? viewHeight / 3 : viewWidth / 4;
            scrollState = (Math.abs(delta) > Math.min(threshold, displayDpi / 2))
                    ? ScrollState.AnimatedScrollingForward
                    : ScrollState.AnimatedScrollingBackward;
            final PageDirection currentPage = getCurrentPage();
            // A completed turn toward the previous page runs in the opposite direction, so the
            // flag is flipped for it.
            boolean toBack = scrollState == ScrollState.AnimatedScrollingForward;
            if (currentPage == PageDirection.previous) {
                toBack = !toBack;
            }
            scrollDirection = toBack ? -1 : 1;
            checkAdForPage(getCurrentPage(), toBack, 4);
            ReaderBridge.notifyTurnPageForward();
            onAnimationStart();
        }
    }

    public final PageDirection getCurrentPage() {
        return getPageDirection(currentX, currentY);
    }

    public void scrollToPage(PageDirection val, Integer x, Integer y, int speed) {
        animStartTime = 0;
        scrollState = ScrollState.AnimatedScrollingForward;
        // the sign of the direction depends on the scroll mode's position in its enum
        switch (scrollMode.ordinal()) {
            case 0:
            case 3:
                scrollDirection = val == PageDirection.next ? 1 : -1;
                scrollTo(x, y);
                break;
            case 1:
            case 2:
                scrollDirection = val == PageDirection.next ? -1 : 1;
                scrollTo(x, y);
                break;
            // Any other ordinal leaves scrollDirection at its previous value.
            default:
                scrollTo(x, y);
                break;
        }
    }

    public void setTouchPosition(int x, int y) {
        // Only a manual scroll follows the touch, so moves after the release do not shift the
        // animation.
        if (scrollState == ScrollState.ManualScrolling) {
            currentX = x;
            currentY = y;
        }
    }

    public Bitmap getBitmapForFlip() {
        // Without a page cache, or when the ad blocks the page, the ad's canvas bitmap is returned
        // instead.
        if (pageBitmapSource == null || ReaderCanvasAd.getInstance().isAdBlocked()) {
            return ReaderCanvasAd.getInstance().getCanvasBitmap();
        }
        PageDirection currentPage;
        // With the ad on the left, turning back shows the current page's bitmap rather than the
        // previous one.
        if (getCurrentPage() == PageDirection.previous && ReaderCanvasAd.getInstance().isAdOnLeft()) {
            currentPage = PageDirection.current;
        } else {
            currentPage = getCurrentPage();
        }
        Bitmap bitmap = pageBitmapSource.getBitmap(currentPage);
        return decorate(bitmap, currentPage);
    }

    public Bitmap getCurrentBitmap() {
        if (pageBitmapSource == null || (ReaderCanvasAd.getInstance().isAdShowing() || ReaderCanvasAd.getInstance().isAdOnLeft())) {
            // Outside the freeze state, handing out the ad canvas while the ad is showing sets the
            // ad state to 2.
            if (ReaderCanvasAd.getInstance().isAdShowing() && !ReaderBridge.isFreezeState()) {
                Log.d("adInside", "s4 : getBitmapFrom，show ad -> fromBitmap ");
                ReaderCanvasAd.getInstance().setState(2);
            }
            return ReaderCanvasAd.getInstance().getCanvasBitmap();
        } else {
            Bitmap bitmap = pageBitmapSource.getBitmap(PageDirection.current);
            Bitmap result = decorate(bitmap, PageDirection.current);
            // Returning the plain current page moves a renderable chapter-tail ad to state 2 and
            // resets a visible thanks tail.
            if (ChapterTailAd.getInstance().hasRenderableAd()) {
                ChapterTailAd.getInstance().setAdState(2);
            }
            if (ThanksTailController.getInstance().isReaderLayoutVisible()) {
                ThanksTailController.getInstance().resetThanks();
            }
            return result;
        }
    }

    /** The bitmap of the page being scrolled to (with the reader's overlays). */
    public Bitmap getNextBitmap() {
        return getBitmapForFlip();
    }

    /** Ends the animation: no scrolling any more, and the subclass's end hook runs. */
    public void finishAnimation() {
        resetAnimation();
        onAnimationEnd();
    }

    public int getHeight() {
        return viewHeight;
    }

    public int getWidth() {
        return viewWidth;
    }

    /** The page's bitmap with the chapter-tail ad, the thanks tail and the banner drawn over it. */
    private static Bitmap decorate(Bitmap bitmap, PageDirection direction) {
        AdConfigHolder holder = ReaderBridge.getChapterHolder();
        ControlTracker page = holder != null ? holder.getTracker(direction) : null;
        // Without a bitmap, or without a tracker for that page, the bitmap is returned with no
        // overlays.
        if (bitmap == null || page == null) {
            return bitmap;
        }
        // Each overlay works on the result of the one before it, and the banner overlay is applied
        // last.
        bitmap = ChapterTailAd.getInstance().drawAdOnBitmap(bitmap, page);
        bitmap = ThanksTailController.getInstance().drawThanksBitmap(bitmap, page);
        return BannerAdController.getInstance().applyPageOverlay(bitmap, direction);
    }

    public boolean isScrolling() {
        return scrollState != ScrollState.NoScrolling;
    }

    public abstract PageDirection getPageDirection(int x, int y);

    public abstract void drawContent(Canvas canvas);

    public void setScrollParams(PageData data, int width, int height, int offset) {
        scrollMode = data;
        viewWidth = width;
        viewHeight = height;
        edgeOffset = offset;
        // New dimensions cancel any armed animation until the next release or scrollToPage.
        animStartTime = -1;
    }

    /**
     * Offset of the animation at the given time; one past the view size once the time limit has passed.
     */
    public int getFrameOffset(long timestamp) {
        if (animStartTime <= 0) {
            return 0;
        }
        // Example: width 1000, duration 250 and limit 175 give an offset of 400 at 100 after the
        // start, and 1001 once the elapsed time passes 175.
        if (scrollMode == null || scrollMode.horizontal) {
            final long offset = timestamp - animStartTime;
            return offset > animationTimeLimit ? viewWidth + 1 : (int) ((double) offset / animDuration * viewWidth);
        } else {
            final long offset = timestamp - animStartTime;
            return offset > animationTimeLimit ? viewHeight + 1 : (int) ((double) offset / animDuration * viewHeight);
        }
    }

    public final synchronized void drawFrame(Canvas canvas) {
        // The page color fills the background only when a canvas, a controller and a color are all
        // present; drawContent runs in every case.
        if (canvas != null) {
            ReadingController controller = ReaderBridge.getReaderController();
            if (controller != null) {
                PageColor pageColor = controller.getProfile().pageStyle.getPageColor();
                if (pageColor != null) {
                    canvas.drawColor(Color.argb(pageColor.alpha, pageColor.red, pageColor.green, pageColor.blue));
                }
            }

        }
        drawContent(canvas);
    }
}
