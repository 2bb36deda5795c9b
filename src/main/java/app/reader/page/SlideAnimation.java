/*
 * Page-turn animation that slides pages either across the width or up and down through the text
 * area between header and footer margins. setScrollParams must run before scrolling, since it sets
 * pageSpan, which startManualScroll and onAnimationStart use in % and comparisons. Vertical drags
 * add up in scrollOffset across manual scrolls. On release, onAnimationStart rotates the page
 * cache and tells the text view once the total offset passes one span, or else tells the tail ad
 * the scroll was cancelled. drawContent builds each frame from the current and next bitmaps, first
 * swapping them for mutable copies from a per-session soft cache on Android versions before 8.0.
 */
package app.reader.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import app.reader.ui.ReadingController;
import app.tasks.AdConfigHolder;
import app.reader.core.ReaderApp;
import app.reader.model.PageData;
import app.reader.view.PageDirection;
import ads.cache.ReaderCanvasAd;
import app.reader.menu.ReaderBridge;
import reader.listener.ReaderHost;

public class SlideAnimation extends PageScrollAnimation {
    public final Paint paint = new Paint();
    /**
     * Four rectangles reused by every frame as source and destination areas for drawBitmap.
     */
    public Rect rect1 = new Rect(), rect2 = new Rect(), rect3 = new Rect(), rect4 = new Rect();
    /**
     * Carried vertical offset from earlier drags; the % in startManualScroll keeps it strictly
     * within plus or minus pageSpan.
     */
    public int scrollOffset = 0;

    public int topMargin = 0;

    public int bottomMargin = 0;
    /**
     * Height of the scrolling text region: the view height minus both margins.
     */
    public int pageSpan = 0;

    /**
     * Set anew by each setScrollParams and used as a prefix of cache keys, so copies from one
     * scroll session are not reused in the next.
     */
    public long startTime;
    public Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap();

    public SlideAnimation(PageCache pageView) {
        super(pageView);
        ReadingController controller = (ReadingController) ReaderHost.instance;
        // Each margin is the header or footer height plus 15 pixels; for a 100 px header and an 80
        // px footer they become 115 and 95.
        topMargin = controller.headerHeight.getValue() + 15;
        bottomMargin = controller.footerHeight.getHeight() + 15;
    }

    @Override
    public void startManualScroll(int x, int y) {
        // The previous drag is folded into scrollOffset before the start point resets; with
        // pageSpan 1000, scrollOffset 200 and a last drag of -500 it becomes -300, Java's %
        // keeping the sign of the left side.
        scrollOffset =  (scrollOffset + currentY - startY) % pageSpan;
        scrollState = ScrollState.ManualScrolling;
        startX = currentX = x;
        startY = currentY = y;
        ReaderBridge.notifyTurnPageForward();
    }

    @Override
    public void onAnimationStart() {
        // A horizontal slide returns here without rotating or finishing, leaving its release to
        // the other turn logic as the comment below says.
        if (scrollMode != null && scrollMode.horizontal) {
            // across the page: the released slide runs to its end like the other turns (the widget turns then)
            return;
        }
        int offset = scrollOffset + currentY - startY;
        // With pageSpan 1000, an offset of -1200 rotates forward to the next page, and +1200
        // backward; -800 stays within a span and falls to the else branch.
        if (Math.abs(offset) > pageSpan) {
            pageView.rotate(offset < 0);
            ReadingController readingApp = (ReadingController) ReaderHost.instance;
            ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
            // Without a ReaderApp or its current view, the method returns before finishAnimation
            // runs.
            if (readerApp == null) {
                return;
            }
            if (readerApp.getCurrentView() == null) {
                return;
            }
            if (readingApp != null) {
                AdConfigHolder textView = readingApp.textView;
                if (textView != null) {
                    textView.onScrollingFinished(offset < 0 ? PageDirection.next : PageDirection.previous);
                }
            }
        } else {
            // A drag shorter than one span turns no page, so only the tail ad is told the scroll
            // was cancelled.
            ReaderCanvasAd.handleTailAd().onScrollCancelled();
        }
        finishAnimation();
    }

    @Override
    public void drawContent(Canvas canvas) {
        Bitmap bitmap1 = getCurrentBitmap();
        Bitmap bitmap2 = getNextBitmap();
        if (bitmap1 != null && bitmap2 != null) {
            // Below API 26 the bitmaps are swapped for mutable ARGB_8888 copies, kept in
            // bitmapCache.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                bitmap1 = copyBitmap(bitmap1);
                bitmap2 = copyBitmap(bitmap2);
            }
            // copyBitmap returns null when a copy fails, so check again.
            if (bitmap1 != null && bitmap2 != null) {
                if (scrollMode.horizontal) {
                    // For a 1080 px width and a drag of +300, the left 300 px of the current page
                    // stay in place and the next page, cropped to 780 px, is drawn from x = 300;
                    // for -300, the current page's right 300 px stay and the next page's right 780
                    // px are drawn from x = 0.
                    int diffOffset = currentX - startX; //水平方向位移

                    rect1.set(diffOffset > 0 ? 0 : viewWidth + diffOffset, 0, diffOffset > 0 ? diffOffset : viewWidth, viewHeight);
                    rect2.set(diffOffset > 0 ? 0 : viewWidth + diffOffset, 0, diffOffset > 0 ? diffOffset : viewWidth, viewHeight);
                    rect3.set(diffOffset > 0 ? 0 : -diffOffset, 0, diffOffset > 0 ? viewWidth - diffOffset : viewWidth, viewHeight);
                    rect4.set(diffOffset > 0 ? diffOffset : 0, 0, diffOffset > 0 ? viewWidth : diffOffset + viewWidth, viewHeight);
                    canvas.drawBitmap(bitmap1, rect1, rect2, paint);
                    canvas.drawBitmap(bitmap2, rect3, rect4, paint);
                } else {
                    Bitmap mainBitmap;
                    Bitmap nextBitmap;
                    // Vertical drags use the carried offset plus this drag's distance, the same
                    // total onAnimationStart checks.
                    int offset = scrollOffset + currentY - startY;
                    if (Math.abs(offset) <= pageSpan) {
                        drawSlidePages(offset, bitmap1, bitmap2, canvas);
                    } else {
                        // Beyond one span the offset wraps, and the page two steps away in the
                        // drag's direction is paired with the current one; with pageSpan 1000,
                        // -1300 becomes -300 and uses more_next.
                        offset %= pageSpan;
                        if (offset < 0) {
                            mainBitmap = pageView == null ? null : pageView.getBitmap(PageDirection.more_next);
                            nextBitmap = bitmap1;
                        } else {
                            Bitmap mainBitmap2 = pageView == null ? null : pageView.getBitmap(PageDirection.more_previous);
                            mainBitmap = mainBitmap2;
                            nextBitmap = bitmap1;
                        }
                        // The current bitmap goes in drawSlidePages' first image slot and the far
                        // page in its second, the opposite order from the call above.
                        drawSlidePages(offset, nextBitmap, mainBitmap, canvas);
                    }
                }
            }
        }
    }

    @Override
    public void setScrollParams(PageData pageData, int viewWidth, int viewHeight, int edgeOffset) {
        // Resets per-session state: lastFrameTime -1, a fresh startTime and an empty bitmap cache;
        // a 2000 px height with margins 115 and 95 gives pageSpan 1790.
        scrollMode = pageData;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.edgeOffset = edgeOffset;
        lastFrameTime = -1;
        pageSpan = viewHeight - this.topMargin - this.bottomMargin;
        startTime = System.currentTimeMillis();
        bitmapCache.clear();
    }

    @Override
    public PageDirection getPageDirection(int x, int y) {
        // Only rightToLeft and up modes give a direction; rightToLeft compares the start x with x,
        // and up adds the carried scrollOffset to this drag's y distance, so a negative total
        // means next.
        if (scrollMode == null) {
            return PageDirection.current;
        }
        int delta;
        if (scrollMode == PageData.rightToLeft) {
            delta = startX;
            if (delta > x) {
                return PageDirection.next;
            } else if (delta < x) {
                return PageDirection.previous;
            } else {
                return PageDirection.current;
            }
        } else if (scrollMode != PageData.up) {
            return PageDirection.current;
        } else {
            delta = ((y - startY) + scrollOffset);
            if (delta < 0) {
                return PageDirection.next;
            } else if (delta > 0) {
                return PageDirection.previous;
            } else {
                return PageDirection.current;
            }
        }
    }

    /**
     * With bottom edge b = viewHeight - bottomMargin and offset +300, the second bitmap's bottom
     * 300 px fill the top of the text area and the first bitmap shifts down by 300; with -300, the
     * second bitmap's top 300 px fill the bottom and the first shifts up.
     */
    public final void drawSlidePages(int offset, Bitmap mainBitmap, Bitmap nextBitmap, Canvas canvas) {
        // 画翻页滑动的部分
        int bitmapHeight = viewHeight - bottomMargin;
        int top = offset > 0 ? bitmapHeight - offset : topMargin;
        rect1.set(0, top, viewWidth, offset > 0 ? bitmapHeight : topMargin - offset);

        top = offset > 0 ? topMargin : bitmapHeight + offset;
        rect2.set(0, top, viewWidth, offset > 0 ? topMargin + offset : bitmapHeight);

        top = offset <= 0 ? topMargin - offset: topMargin;
        rect3.set(0, top, viewWidth, offset > 0 ? bitmapHeight - offset : bitmapHeight);

        top = offset > 0 ? topMargin + offset : topMargin;
        rect4.set(0, top, viewWidth, offset > 0 ? bitmapHeight : offset + bitmapHeight);

        canvas.drawBitmap(nextBitmap, rect1, rect2, paint);
        canvas.drawBitmap(mainBitmap, rect3, rect4, paint);

        // 画header和footer的部分
        Rect headerRect = new Rect(0, 0, viewWidth, topMargin);
        Rect footerRect = new Rect(0, viewHeight - bottomMargin, viewWidth, viewHeight);
        canvas.drawBitmap(mainBitmap, headerRect, headerRect, paint);
        canvas.drawBitmap(mainBitmap, footerRect, footerRect, paint);
    }

    // 按本次滚动参数缓存位图的可变副本
    public final Bitmap copyBitmap(Bitmap srcBitmap) {
        SoftReference<Bitmap> bmpSortRefer;
        Bitmap retBmp;
        // The key is startTime followed by srcBitmap.toString(), so one source gets one copy per
        // scroll session.
        String key =  startTime + srcBitmap.toString();
        // A copy is made when the key is absent or the soft reference was cleared by the
        // collector; otherwise the cached copy is returned.
        if ((bmpSortRefer = bitmapCache.get(key)) == null || (retBmp = bmpSortRefer.get()) == null) {
            retBmp = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
            bmpSortRefer = new SoftReference<>(retBmp);
            bitmapCache.put(key, bmpSortRefer);
        } else {
            retBmp = bmpSortRefer.get();
        }
        return retBmp;
    }
}
