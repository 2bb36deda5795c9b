/*
 * Decides whether a chapter-tail ad fits below the last line of a chapter, and if so prepareAd
 * records its room (viewHeight) and paragraph (pageIndex) and marks it prepared. The ad then shows
 * either as a live view, laid out through tasks run on the UI thread, or as adBitmap, which
 * renderAdBitmap draws from the view and onPageBitmap paints onto page bitmaps through
 * drawAdOnBitmap. handleAdEvent maps event ids 0 to 3 to these actions and records the result
 * through setAdState, which notifies the novel API when the mode changes. The fields prepared,
 * viewHeight, pageIndex, adState, adBitmap and displayMode are shared by all these paths, and
 * resetAdState clears most of them before each new preparation.
 */
package ads.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.core.library.ZLibrary;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.data2.ReaderViewHost;
import app.reader.guide.ThanksTailController;
import app.novel.reader.feature.listener.LibraryHolder;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ViewProvider;
import app.bus.runtime.main.handler.MainThreadHandler;
import app.reader.ui.ReadingController;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import app.reader.view.PageDirection;
import engine.core.text.view.page.scroll.ScrollHelper;
import app.reader.page.ShiftPageViewController;
import app.image.ImageUtils2;
import reader.listener.ReaderHost;

/**
 * Singleton for the chapter-tail ad, shown as a live view or baked into page bitmaps. adState 3
 * means adBitmap holds a rendering; 0 means it does not.
 */
public class ChapterTailAd extends AdBannerBase {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * release nulls it, so the next getInstance builds a fresh one.
     */
    public static volatile ChapterTailAd instance;

    /**
     * 广告高度
     */
    public int viewHeight;

    /**
     * Zeroed by prepareAd and resetAdState.
     */
    public int lastOffset;

    /**
     * 已准备好广告可以显示
     */
    public boolean prepared = false;

    public LinearLayout adLayout;

    /**
     * The chapter-end paragraph taken from state.lastParagraph; updateAdView uses it, as a string,
     * for the key under which adView is handed to the view host.
     */
    public int pageIndex;

    public Runnable hideTask = new ReaderRefreshTask(this);

    /**
     * Checks in order the tail config switch, landscape orientation, ad availability, a current
     * page state, and a positive ad page count for that state's last paragraph; the first check
     * that fails returns false.
     */
    public final boolean canShowAd() {
        if (TailConfig.ChapterTailAd.isEnabled()) {
            return false;
        }

        ZLibrary zLibrary = LibraryHolder.mInstance;
        // With no library set, the orientation check is skipped instead of blocking the ad.
        if (zLibrary != null && "landscape".equals(zLibrary.getOrientationOption().getValue())) {
            return false;
        }

        if (!isAdAvailable()) {
            return false;
        }

        ControlTracker state = ReaderBridge.getCurrentPageState();
        if (state == null) {
            return false;
        }

        int pageLen = ReaderBridge.getAdPageCount(state.lastParagraph);
        return pageLen > 0;
    }

    /**
     * 预加载广告
     */
    public void prepareAd(ControlTracker state) {
        // Cleared first so a skipped or failed preparation leaves no prepared flag from the
        // previous chapter.
        prepared = false;
        lastOffset = 0;
        if (!canShowAd() && !ReaderBridge.isBookReady()) {
            return;
        }

        if (state == null) {
            return;
        }

        FBReader fbReader = ReaderBridge.getFBReader();
        if (fbReader == null) {
            return;
        }

        // Prepares while collecting, or when the room below the chapter end reaches the configured
        // minimum; e.g. with minOffset 200, a computed Y of 150 skips preparation unless
        // isCollecting is set.
        if (state.isCollecting || computeAdY(state) >= TailConfig.ChapterTailAd.minOffset) {
            // resetAdState also clears prepared, so the new values are recorded after it and
            // prepared is set to true at the end.
            resetAdState();
            viewHeight = computeAdY(state);
            pageIndex = state.lastParagraph;
            // Counts every preparation that gets this far.
            displayCount++;

            ReadingController reader = (ReadingController) ReaderHost.instance;
            if (reader != null) {
                Book book = reader.book;
                if (book != null) {
                    book.getNovelId();
                }
            }
            ImageUtils2.getCidAt(pageIndex);
            prepared = true;
            fbReader.postTask(new BannerCheckTask(this));
        }
    }

    /**
     * When the state's pages sum to zero length, the Y is state.nextIndex minus the current
     * chapter index, or minus 0 with no holder; e.g. nextIndex 12 and chapter index 5 give 7.
     * Otherwise the tail config supplies the offset.
     */
    public final int computeAdY(final ControlTracker state) {
        if (state == null) {
            return 0;
        }

        int curPageLen = ReaderBridge.sumPageLengths(state);
        if (curPageLen == 0) {
            int chapterIdx = 0;
            AdConfigHolder holder = ReaderBridge.getChapterHolder();
            if (holder != null) {
                chapterIdx = holder.getChapterIndex();
            }
            return state.nextIndex - chapterIdx;
        }

        return TailConfig.ChapterTailAd.getAdOffset(state);
    }

    /**
     * drawAdOnBitmap uses its result as the Y at which the ad is painted. With zero page length it
     * is the chapter index, or 0 with no holder; otherwise it is the capped page length at the
     * state's element offset.
     */
    public final int computeAdPageIndex(final ControlTracker state) {
        if (state == null) {
            return 0;
        }

        if (ReaderBridge.sumPageLengths(state) == 0) {
            AdConfigHolder holder = ReaderBridge.getChapterHolder();
            if (holder != null) {
                return holder.getChapterIndex();
            }

            return 0;
        }

        int ps1 = state.elementOffset;
        return ReaderBridge.getCappedPageLength(state, ps1);
    }

    /**
     * Event 0 lays out the live view on the UI thread only when it should show, is not already
     * showing and was prepared. Events 1 and 2 need a renderable ad and set mode 1 or 2. Event 3
     * always sets mode 3, calling showAdView first when not attached. Any other id leaves the mode
     * unchanged, and displayMode is returned in every case.
     */
    @Override
    public int handleAdEvent(int stateEvtId) {
        switch (stateEvtId) {
            case 0: {
                if (shouldShowAd() && !isShowing()) {
                    if (prepared) {
                        FBReader fbReader = ReaderBridge.getFBReader();
                        if (fbReader != null) {
                            fbReader.runOnUiThread(new ChapterTailLayoutTask(this, fbReader));
                        }
                    }
                }
                break;
            }

            case 1: {
                if (hasRenderableAd() && !isLoading()) {
                    showAdView();
                    setAdState(1);
                }
                break;
            }

            case 2: {
                if (hasRenderableAd() && !isHidden()) {
                    showAdView();
                    setAdState(2);
                }
                break;
            }

            case 3:
                if (!isAttached()) {
                    showAdView();
                }
                setAdState(3);
                break;
        }

        return displayMode;
    }

    public final boolean isAdAvailable2() {
        return ReaderBridge.isBookReady();
    }

    /**
     * Tells the reader widget the ad is ready only when leaving an empty-selection page for one
     * whose end cursor index is exactly one higher, e.g. 4 to 5; any other step does nothing.
     */
    public void onAdPageTransition(ControlTracker from, ControlTracker to) {
        if (from != null && to != null) {
            if (from.isEmptySelection() && to.endCursor.getIndex() - from.endCursor.getIndex() == 1) {
                ZLAndroidWidget readerWidget = ReaderBridge.getReaderWidget();
                if (readerWidget != null) {
                    readerWidget.onAdReady(true);
                }
            }
        }
    }

    /**
     * adBitmap itself is kept here; only adState drops to 0. The closing handleAdEvent(3) sets
     * mode 3 and notifies the novel API if the mode changed.
     */
    public void resetAdState() {
        prepared = false;
        lastOffset = 0;
        adState = 0;
        ReaderBridge.invokeNovelApi("resetChapterTailAdData", "");
        handleAdEvent(3);
    }

    public void showAdView() {
        FBReader fbReader = ReaderBridge.getFBReader();
        if (fbReader == null) {
            return;
        }
        fbReader.runOnUiThread(new HideChapterTailLayoutTask(this, fbReader));
    }

    /**
     * 更新广告视图
     */
    public void updateAdView() {
        // Does nothing unless the view is showing; e.g. with pageIndex 42 the view is stored under
        // "42".
        if (!isShowing()) {
            return;
        }

        ReaderViewHost vhp = ReaderBridge.getReaderViewHost();
        if (vhp == null) {
            return;
        }

        vhp.putParam(String.valueOf(pageIndex), adView);
    }

    /**
     * Adds the reader layout height; e.g. Y 300 with height 40 gives 340. getEffectiveViewHeight
     * subtracts the same height.
     */
    public final int applyOffset(int ad) {
        int readerOffset = ThanksTailController.getInstance().getReaderLayoutHeight();
        if (readerOffset != 0) {
            ad += readerOffset;
        }
        return ad;
    }

    @Override
    public void showShiftedAd() {
        // Acts only when the canvas ad is neither showing, loading nor hidden, and this ad is
        // hidden. It then moves from the bitmap to the live view through event 0 and posts the
        // reveal task.
        if (!ReaderCanvasAd.getInstance().isShowing() &&
                !ReaderCanvasAd.getInstance().isLoading() &&
                !ReaderCanvasAd.getInstance().isHidden()) {
            if (isHidden()) {
                Log.d("adInside", "s7 : not shifted，and from_bitmap -> show_ad_view ");
                handleAdEvent(0);
                FBReader fbReader = ReaderBridge.getFBReader();
                if (fbReader == null) {
                    return;
                }

                fbReader.runOnUiThread(new RevealLayoutTask(this, fbReader));
            }
        }
    }

    /**
     * Once the ad is allowed, any existing adView gives true; without one, the answer is true only
     * when no shift scroll is running and adState is 3 or 2.
     */
    public boolean shouldShowAd() {
        boolean hasAd = canShowAd() || ReaderBridge.isBookReady();
        if (!hasAd) {
            return false;
        }

        if (adView != null) {
            return true;
        }

        return !ShiftPageViewController.isScrolling() &&
                (adState == 3 || adState == 2);
    }

    /**
     * May draw the view into a bitmap: it renders when adBitmap is missing or a scroll is active.
     * With no adView nothing renders, and the answer falls back to adState 3 while not scrolling.
     */
    public boolean hasRenderableAd() {
        boolean hasAd = canShowAd() || ReaderBridge.isBookReady();
        if (!hasAd) {
            return false;
        }

        if (adBitmap == null || ScrollHelper.scrollActive) {
            renderAdBitmap();
        }
        if (adBitmap != null) {
            return true;
        }

        return !ShiftPageViewController.isScrolling() && adState == 3;
    }

    /**
     * Draws into rawBmp itself and returns that same object. A page with a non-empty selection, a
     * missing widget or a missing bitmap comes back untouched, and any Throwable is printed and
     * swallowed.
     */
    public final Bitmap drawAdOnBitmap(final Bitmap rawBmp, ControlTracker matcherState) {
        Bitmap renderTarget = rawBmp;
        try {
            if (renderTarget != null && adBitmap != null) {
                if (!matcherState.isEmptySelection()) {
                    return renderTarget;
                }
                Canvas canvas = new Canvas(renderTarget);

                ZLAndroidWidget widget = ReaderBridge.getReaderWidget();
                if (widget == null) {
                    return renderTarget;
                }

                // e.g. a Y of 500 plus a layout height of 40 puts the ad's top edge at 540.
                int adY = computeAdPageIndex(matcherState);
                int finalOffset = applyOffset(adY);
                canvas.drawBitmap(adBitmap, 0, finalOffset, null);
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        return renderTarget;
    }

    /**
     * Returns rawBmp unchanged in scroll mode, when there is no holder or tracker, or when the
     * tracker is at the end; a direction other than next or current also gets no ad.
     */
    public Bitmap onPageBitmap(Bitmap rawBmp, PageDirection direction) {
        Bitmap renderTarget;
        if (ScrollHelper.scrollActive) {
            return rawBmp;
        }

        AdConfigHolder holder = ReaderBridge.getChapterHolder();
        if (holder == null) {
            return rawBmp;
        }

        ControlTracker matcherState = holder.getTrackerFor(direction);
        if (matcherState == null) {
            return rawBmp;
        }

        if (matcherState.isEnd) {
            return rawBmp;
        }

        renderTarget = rawBmp;
        // The next page gets the ad once it is prepared; the current page gets it only while the
        // live view is showing.
        if (direction == PageDirection.next) {
            if (prepared) {
                if (shouldShowAd()) {
                    renderTarget = drawAdOnBitmap(rawBmp, matcherState);
                }
            }
        } else if (direction == PageDirection.current) {
            if (isShowing()) {
                if (shouldShowAd()) {
                    renderTarget = drawAdOnBitmap(rawBmp, matcherState);
                }
            }
        }

        return renderTarget;
    }

    /**
     * Reuses adBitmap when it is still valid and matches the screen width and effective height;
     * otherwise it allocates a new bitmap and recycles the old one. The view, and the inner view
     * for a ViewProvider, are measured and laid out to exactly that size and then drawn.
     */
    public void renderAdBitmap() {
        View view = adView;
        if (view != null) {
            Bitmap tempBmp = adBitmap;

            int h = getEffectiveViewHeight();
            int w = getScreenSize();
            Bitmap rendered = null;
            try {
                if (tempBmp == null || tempBmp.isRecycled() || tempBmp.getWidth() != w ||
                        tempBmp.getHeight() != h) {
                    // RGB_565 stores no alpha, so any pixel the view leaves undrawn comes out
                    // opaque.
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    if (tempBmp != null && tempBmp != bitmap) {
                        AdBitmapHolder.recycle(tempBmp);
                    }
                    tempBmp = bitmap;
                }
                if (view != null) {
                    try {
                        int wSpec = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
                        int hSpec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY);
                        view.measure(wSpec, hSpec);
                        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                        View targetView = view;
                        if (view instanceof ViewProvider) {
                            targetView = ((ViewProvider) view).getView();
                        }
                        View contentView = targetView;
                        contentView.measure(wSpec, hSpec);
                        contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
                        Canvas canvas = new Canvas(tempBmp);
                        // The theme color is painted into the bitmap, and the background is set
                        // back to transparent right after so the live view keeps none.
                        contentView.setBackgroundColor(app.novel.reader.NovelAdHelper.getReaderThemeColor(view.getContext()));
                        contentView.draw(canvas);

                        contentView.setBackgroundColor(Color.TRANSPARENT);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // A failed draw inside still keeps the bitmap. Only an outer failure or
                    // OutOfMemoryError leaves rendered null, clearing adBitmap and setting adState
                    // 0.
                    rendered = tempBmp;
                }
            } catch (Exception tr2) {
                tr2.printStackTrace();
            } catch (OutOfMemoryError ignored) {
            }
            adBitmap = rendered;
            adState = rendered != null ? 3 : 0;
        }
    }

    public static ChapterTailAd getInstance() {
        if (instance == null) {
            synchronized (ChapterTailAd.class) {
                if (instance == null) {
                    instance = new ChapterTailAd();
                }
            }
        }
        return instance;
    }

    /**
     * Notifies the novel API with the state as a string only when it changes, then stores it;
     * state 0 also calls updateAdView, which acts only while the view is showing.
     */
    public final int setAdState(int state) {
        if (displayMode != state) {
            ReaderBridge.invokeNovelApi("onCanvasChapterTailAdStateChange", state + "");
        }
        displayMode = state;
        if (state == 0) {
            updateAdView();
        }
        return displayMode;
    }

    /**
     * Posts the refresh after delay milliseconds, and only when a view exists.
     */
    public void scheduleRedraw(int delay) {
        if (adView != null) {
            MainThreadHandler.ThreadUtils.postOnMainThreadDelayed(new TailRefreshTask(this), delay);
        }
    }

    /**
     * Only the static reference is cleared; this object's fields keep their values.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * viewHeight minus the reader layout height, e.g. 600 - 40 = 560; renderAdBitmap uses it as
     * the bitmap height, and getTailValue returns it.
     */
    public final int getEffectiveViewHeight() {
        int effectHeight = viewHeight;
        int readerOffset = ThanksTailController.getInstance().getReaderLayoutHeight();
        if (readerOffset != 0) {
            effectHeight -= readerOffset;
        }
        return effectHeight;
    }

    /** A layout of the tail ad is waiting for the UI thread, and the room it was asked for. */
    public boolean layoutPending;
    public int savedTailValue;
    /** Chapter-tail pages prepared so far; the check state of the last one (1 running, 2 posted, 0 not). */
    public int displayCount;
    public int state;

    public int getDisplayCount() {
        return displayCount;
    }

    /** The room the tail ad has below the chapter's last line. */
    public int getTailValue() {
        return getEffectiveViewHeight();
    }

    /** The page being read ends a chapter with room for the tail ad. */
    public boolean isTailMode() {
        return prepared && viewHeight > 0;
    }

    /**
     * Same result as computeAdPageIndex.
     */
    public int computeOffset(ControlTracker state) {
        return computeAdPageIndex(state);
    }

    /** Its view is laid out over the page (mode 0, recorded by the layout and reveal tasks). */
    @Override
    public boolean isShowing() {
        return isHiddenMode();
    }


}
