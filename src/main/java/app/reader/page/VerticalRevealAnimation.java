/*
 * Draws a vertical reveal in which the next page grows downward from the top edge over the current
 * page, split at one boundary offset. drawContent picks both bitmaps, from the page source or from
 * the tail ad depending on the ad's mode. While auto-scrolling it advances the static slideOffset,
 * which all instances share, then draws the two regions and a shadow strip at the split.
 * getNextBitmap and getCurrentBitmap repeat the same bitmap choice for callers outside the draw.
 */
package app.reader.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.library.ZLibrary;

import ads.cache.ReaderCanvasAd;
import app.reader.core.ReaderApp;
import app.reader.model.PageData;
import app.reader.view.PageDirection;
import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

/**
 * 自上而下展开下一页的滑动翻页动画
 */
public class VerticalRevealAnimation extends PageScrollAnimation {

    /** 当前滑动偏移量 */
    public static int slideOffset;

    // ---- 实例字段 ----
    public final Paint paint = new Paint();
    public Rect topSrcRect = new Rect();      // 下一页源矩形
    public Rect topDstRect = new Rect();      // 下一页目标矩形
    public Rect bottomSrcRect = new Rect();   // 当前页源矩形
    public Rect bottomDstRect = new Rect();   // 当前页目标矩形

    public int headerHeight = 0; // 顶栏高度
    public int footerHeight = 0; // 底栏高度
    public boolean shadowDrawn = false; // 滑动是否已完成

    public VerticalRevealAnimation(PageCache source) {
        super(source);
        // 顶栏与底栏高度各多留 15
        ReadingController ctrl = (ReadingController) ReaderHost.instance;
        this.headerHeight = ctrl.headerHeight.getHeight() + 15;
        this.footerHeight = ctrl.footerHeight.getHeight() + 15;
    }

    @Override
    public void drawContent(Canvas canvas) {
        // 第一步, 取得下一张位图
        Bitmap nextBitmap = null;
        if (pageBitmapSource != null) {
            // While the tail ad is loading, the ad bitmap takes the next page's place. Otherwise
            // the cached next bitmap is used, with loadBitmap as the fallback.
            if (ReaderCanvasAd.handleTailAd().isLoadingMode()) {
                nextBitmap = ReaderCanvasAd.handleTailAd().getAdBitmap();
            } else {
                nextBitmap = pageBitmapSource.getBitmap(PageDirection.next);
                if (nextBitmap == null) {
                    nextBitmap = pageBitmapSource.loadBitmap(PageDirection.next);
                }
            }
        }

        // 第二步, 取得当前位图
        Bitmap curBitmap = null;
        if (pageBitmapSource != null) {
            if (!ReaderCanvasAd.handleTailAd().isHiddenMode() && !ReaderCanvasAd.handleTailAd().isShiftedMode()) {
                curBitmap = pageBitmapSource.getBitmap(PageDirection.current);
                if (curBitmap == null) {
                    curBitmap = pageBitmapSource.loadBitmap(PageDirection.current);
                }
            }
            else {
                // In hidden or shifted mode, the current page becomes the ad bitmap only when
                // shifted, or when hidden during auto-scroll. Hidden mode without auto-scroll
                // leaves it null, which ends the scroll below.
                if (ReaderCanvasAd.handleTailAd().isShiftedMode() ||
                        (AutoScrollManager.autoScrolling && ReaderCanvasAd.handleTailAd().isHiddenMode())) {
                    curBitmap = ReaderCanvasAd.handleTailAd().getAdBitmap();
                }
            }
        }

        // 任一位图缺失时结束滑动
        if (nextBitmap == null || curBitmap == null) {
            // The scroll ends even when the canvas is null, because this check comes first.
            AutoScrollManager.onScrollEnd();
            return;
        }

        if (canvas == null) return;
        if (bottomSrcRect == null || bottomDstRect == null || topSrcRect == null || topDstRect == null)
            return;

        if (!AutoScrollManager.autoScrolling) {
            // 非自动滚动: 以偏移 0 绘制
            drawScrolledBitmaps(curBitmap, nextBitmap, canvas, 0);
            // With dy 0 the top region is empty, so only the current page shows. The offset is
            // then primed from the bottom bar height for the next auto-scroll pass.
            slideOffset = AutoScrollManager.getBottomBarHeight();
            shadowDrawn = true;
        } else {
            // 自动滚动: 按步长累加偏移, 不超过视图高度
            int st = AutoScrollManager.computeScrollStep(slideOffset);
            slideOffset += st;
            // The clamp keeps dy within the view. With viewHeight 1920, offset 1900 and step 40,
            // the sum 1940 becomes 1920, the next page fills the view and shadowDrawn is set.
            if (slideOffset > viewHeight) {
                slideOffset = viewHeight;
                shadowDrawn = true;
            }
            // 绘制当前合成
            drawScrolledBitmaps(curBitmap, nextBitmap, canvas, slideOffset);
            drawShadow(canvas, slideOffset);
        }
    }

    public void setSlideOffset(int o) {
        slideOffset = o;
    }

    @Override
    public void setScrollParams(PageData data, int width, int height, int e) {
        pageData = data;
        // the drag's direction (getPageDirection) reads it
        scrollMode = data;
        viewWidth = width;
        viewHeight = height;
        edgeOffset = e;
        lastTickTime = -1L;
    }

    /**
     * 下一页绘制在 [0, dy) 区域, 当前页绘制在 [dy, viewHeight) 区域
     */
    public void drawScrolledBitmaps(Bitmap curBitmap, Bitmap nextBitmap, Canvas canvas,
                                      int dy) {
        // Source and destination rectangles match, so each bitmap is copied without scaling. For
        // example, dy 600 on a 1920-high view draws next-page rows 0 to 599 and current-page rows
        // 600 to 1919.
        bottomSrcRect.set(0, dy, viewWidth, viewHeight);
        bottomDstRect.set(0, dy, viewWidth, viewHeight);

        topSrcRect.set(0, 0, viewWidth, dy);
        topDstRect.set(0, 0, viewWidth, dy);

        canvas.drawBitmap(nextBitmap, topSrcRect, topDstRect, paint);
        canvas.drawBitmap(curBitmap, bottomSrcRect, bottomDstRect, paint);
    }

    /**
     * 在分界线 dy 处绘制阴影
     */
    public void drawShadow(Canvas canvas, int dy) {
        // No shadow is drawn at dy 0 or below, or past the view height. The strip is 5 pixels tall
        // and starts at dy.
        if (canvas == null || dy > viewHeight || dy <= 0) return;
        ReaderApp app = (ReaderApp) ZLibrary.Instance();
        if (app == null) return;
        Drawable shadowDrawable = app.getResourceDrawable(R.drawable.bdreader_menu_footer_shadow);
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, dy, viewWidth, dy + 5);
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public Bitmap getNextBitmap() {
        if (pageBitmapSource == null)
            return null;
        if (!ReaderCanvasAd.handleTailAd().isLoadingMode()) {
            Bitmap bm = pageBitmapSource.getBitmap(PageDirection.next);
            return bm == null ? pageBitmapSource.loadBitmap(PageDirection.next) : bm;
        }
        return ReaderCanvasAd.handleTailAd().getAdBitmap();
    }

    @Override
    public Bitmap getCurrentBitmap() {
        if (pageBitmapSource == null)
            return null;
        if (!ReaderCanvasAd.handleTailAd().isHiddenMode() && !ReaderCanvasAd.handleTailAd().isShiftedMode()) {
            Bitmap cur = pageBitmapSource.getBitmap(PageDirection.current);
            return cur == null ? pageBitmapSource.loadBitmap(PageDirection.current) : cur;
        }
        // The rules match drawContent. Null here means hidden mode outside auto-scroll, where
        // there is no current bitmap.
        return ReaderCanvasAd.handleTailAd().isShiftedMode()
                || AutoScrollManager.autoScrolling && ReaderCanvasAd.handleTailAd().isHiddenMode()
                ? ReaderCanvasAd.handleTailAd().getAdBitmap() : null;
    }
}
