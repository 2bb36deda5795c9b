/*
 * Decides whether the reader shows a bottom banner ad for the current page, loads it, and draws
 * its bitmap onto canvas-rendered pages. One shared instance from getInstance holds the banner
 * view, the static pending flag and the refresh interval. bindAdView starts the flow: it stores
 * the view, asks the host callback for an ad on the UI thread, arms the timed refresh and then
 * chooses a display mode. canShowAd holds the per-page rules, and shouldShowAd, refreshMode and
 * updateMode act on them. updateMode(0) shows the view and marks the banner pending, while
 * updateMode(3) hides the layout. destroy clears the shared instance, its view and pending
 * callbacks.
 */
package ads.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.reader.ads.ReaderAdCallback;
import com.baidu.searchbox.reader.ads.model.NovelInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import app.reader.data2.BookInfo;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.novel.util2.ReaderUtils;
import app.ads.AdStatistics;
import app.image.ImageUtils2;
import app.encoding.util.Utils;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import app.tasks.ItemType;
import app.reader.view.PageDirection;
import app.reader.page.ShiftPageViewController;
import app.reader.ui.ReadingController;

import java.util.concurrent.atomic.AtomicBoolean;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class BannerAdController extends AdBannerBase {
    /**
     * Shared singleton, created lazily by getInstance and set back to null by destroy.
     */
    public static BannerAdController instance;
    /**
     * Refresh period in seconds, shared by all instances; zero or less turns off the timed refresh
     * in startIntervalRefresh.
     */
    public static int refreshInterval;
    /**
     * Static flag that is true once markBannerPending has run with a reader host; each new
     * instance replaces it with a false flag, and destroy resets it.
     */
    public static AtomicBoolean bannerPending;
    /**
     * Posted on the ad view with a 500 ms delay by scheduleRefresh; destroy removes it from the
     * view's queue.
     */
    public Runnable delayedRefreshTask = new DeferredApplyTask(this);
    /**
     * Set by setRefreshInterval and cleared each time startIntervalRefresh runs.
     */
    public volatile boolean needsRefresh;
    public Runnable intervalTask = new PendingRefreshTask(this);

    /**
     * Returns 0 when both the given page and its neighbour allow the ad,
     * 2 when the neighbour's nesting level is 0, otherwise 1.
     */
    public int findAdTarget(PageDirection pageDirection, boolean status) {
        // Without a chapter holder there is no page state to compare, so the neutral result 1 is
        // returned.
        AdConfigHolder adConfigHolder = ReaderBridge.getChapterHolder();
        if (adConfigHolder == null) {
            return 1;
        }
        ControlTracker controlState = adConfigHolder.getTracker(pageDirection);
        if (controlState != null) {
            boolean queryStatus;
            // In display mode 0 the canvas ad's enabled flag decides for the current page;
            // otherwise the page's own isHyperlink flag decides.
            boolean isCanvas = ReaderCanvasAd.getInstance().displayMode == 0;
            if (isCanvas) {
                queryStatus = ReaderCanvasAd.getInstance().isEnabled();
            } else {
                queryStatus = controlState.isHyperlink;
            }
            // status true compares against the next page, false against the previous page. With
            // current and neighbour both allowed the result is 0. If current is allowed but the
            // neighbour is not, a neighbour at nesting level 0 gives 2, and level 3 gives 1.
            if (status) {
                ControlTracker referencePage = adConfigHolder.getTracker(PageDirection.next);
                if (referencePage != null) {
                    boolean pageStatus;
                    // In canvas mode the neighbour always counts as allowed. Otherwise, where
                    // tryShowAdAtPage accepts its last paragraph, the canvas ad's enabled flag
                    // decides, and else its isHyperlink flag decides.
                    if (isCanvas) {
                        pageStatus = true;
                    } else if (ReaderBridge.tryShowAdAtPage(referencePage.lastParagraph, ReaderCanvasAd.getInstance().getChapterId(), false)) {
                        pageStatus = ReaderCanvasAd.getInstance().isEnabled();
                    } else {
                        pageStatus = referencePage.isHyperlink;
                    }
                    if (queryStatus && pageStatus) {
                        return 0;
                    }
                    if (referencePage.nestingLevel == 0) {
                        return 2;
                    }
                }
            } else {
                ControlTracker menuPadData = adConfigHolder.getTracker(PageDirection.previous);
                if (menuPadData != null) {
                    boolean pageStatus;
                    if (isCanvas) {
                        pageStatus = true;
                    } else if (ReaderBridge.tryShowAdAtPage(menuPadData.lastParagraph, ReaderCanvasAd.getInstance().getChapterId(), false)) {
                        pageStatus = ReaderCanvasAd.getInstance().isEnabled();
                    } else {
                        pageStatus = menuPadData.isHyperlink;
                    }
                    if (queryStatus && pageStatus) {
                        return 0;
                    }
                    if (menuPadData.nestingLevel == 0) {
                        return 2;
                    }
                }
            }
        }
        return 1;
    }

    public final void requestBannerAd() {

        // The ad request touches views, so it runs directly only on the main thread; from any
        // other thread it is posted to the ad view, and it is dropped if no view is bound yet.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ReaderAdCallback adCallback = ReaderUtils.statListener;
            BookInfo readerMode = ReaderBridge.getReaderMode();
            // With no statistics listener or no book, no request is made.
            if (adCallback == null || readerMode == null) {
                return;
            }
            NovelInfo novelInfo = new NovelInfo();
            novelInfo.setNovelName(readerMode.novelName);
            novelInfo.setChapterName(readerMode.chapterName);
            novelInfo.setNovelId(readerMode.novelId);
            novelInfo.setReaderDuration(ReaderBridge.getTotalReadTime());
            novelInfo.setExtInfo(ReaderBridge.getExtraParams());
            // Puts the placeholder image in the container before the callback fills it.
            ViewGroup adContainer = ensureDefaultAdView(adView);
            ads.cache.ReaderAdCallback canvasAdCallback = ReaderCanvasAd.getInstance().adCallback;
            AdConfigHolder chapterHolder = ReaderBridge.getChapterHolder();
            boolean shouldShow = true;
            // The canvas ad callback, when present together with a chapter holder, can veto the
            // request based on the read position; without either, the request always goes out.
            if (canvasAdCallback != null && chapterHolder != null) {
                String statInfo = Utils.orDefault(
                        chapterHolder.getReadPosition(),
                        "");
                shouldShow = canvasAdCallback.shouldShow(statInfo);
            }
            if (shouldShow) {
                adCallback.onRequestBannerAdView(adContainer, novelInfo);
                return;
            }
            return;
        }
        if (adView != null) {
            adView.post(new BannerAdTask(this));
        }
    }

    /**
     * Also reached through the static instance, so the shared singleton is torn down and the next
     * getInstance builds a fresh one with a new pending flag.
     */
    public void destroy() {
        adPlacement = null;
        if (instance != null) {
            if (instance.adView != null) {
                // Removes any delayed refresh posted by scheduleRefresh before the view reference
                // is dropped.
                instance.adView.removeCallbacks(instance.delayedRefreshTask);
                instance.adView = null;
            }
            instance = null;
        }
        if (bannerPending != null) {
            bannerPending.set(false);
        }
    }

    public final boolean canShowAd(ControlTracker controlState) {
        ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
        // The first gate needs a reader host whose isValid reports false for the chapter id at the
        // page's last paragraph.
        boolean isShow = readerViewHost != null && !readerViewHost.isValid(ImageUtils2.getCidAt(controlState.lastParagraph));
        if (!isShow) {
            return false;
        }
        if (!ReaderBridge.canShowLegalBanner()) {
            return false;
        }
        int adPageCount = ReaderBridge.getAdPageCount(controlState.lastParagraph);
        int pageIndex = controlState.lastParagraph;
        ReaderViewHost readerViewHost2 = ReaderBridge.getReaderViewHost();
        if (!(readerViewHost2 == null || readerViewHost2.isValid(ImageUtils2.getCidAt(pageIndex)))) {
            ReaderBridge.getDimen52_5dpPixels();
        }
        // Evaluated before the state checks, so it is called for every page that passes the first
        // two gates.
        boolean legalAdShow = ReaderBridge.tryShowAdAtPage(controlState.lastParagraph, ReaderCanvasAd.getInstance().getChapterId(), false);
        // Pages that are still loading or blocked by login or payment never show the banner.
        if (controlState.state == ItemType.Preparing || controlState.state == ItemType.Failed_Login || controlState.state == ItemType.Failed_Pay) {
            return false;
        }
        // Where the page accepts an ad, the banner is refused while a ReaderManager exists, no
        // voice playback runs and the canvas ad is off.
        if (legalAdShow) {
            app.reader.chapter.ReaderManager controller = app.reader.chapter.ReaderManager.instance;
            if (controller != null && !controller.voicePlaying && !ReaderCanvasAd.getInstance().isEnabled()) {
                return false;
            }
        }
        if (controlState.isEnd) {
            return false;
        }
        if (!controlState.isHyperlink) {
            return false;
        }

        // Final gate: the page must have ad pages, be in a Ready, AD or Failed_Data state, and
        // have a bound view.
        return (controlState.isHyperlink && adPageCount > 0 && (controlState.state == ItemType.Ready || controlState.state == ItemType.AD || controlState.state == ItemType.Failed_Data) && adView != null);
    }

    /**
     * Paints the overlay onto the given bitmap in place and returns the same object in every path.
     * A null input, a refused page, a missing widget or any exception leaves it as it was.
     */
    public static Bitmap drawAdOverlay(Bitmap bitmap, Bitmap overlay, ControlTracker controlState) {
        if (bitmap == null || overlay == null) {
            return bitmap;
        }
        try {
            if (!ReaderBridge.canShowAdOnPage(controlState)) {
                return bitmap;
            }
            int padding;

            Canvas canvas = new Canvas(bitmap);
            View surfaceView = ReaderBridge.getReaderWidget();
            if (surfaceView == null) {
                return bitmap;
            }
            // Bottom-aligns the overlay to the reader widget's height. With a widget 1920 px high
            // and an overlay 150 px high, it is drawn at y = 1770. A zero-height overlay is drawn
            // at 1920 minus the 34dp pixel value instead.
            int top = surfaceView.getHeight() - overlay.getHeight();
            if (overlay.getHeight() == 0) {
                padding = -ReaderBridge.getDimen34dpPixels();
            } else {
                padding = 0;
            }
            canvas.drawBitmap(overlay, 0.0f, (float) (top + padding), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Replacing the static flag here means a new instance starts with no banner pending.
     */
    public BannerAdController() {
        bannerPending = new AtomicBoolean(false);
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build one instance.
     */
    public static BannerAdController getInstance() {
        if (instance == null) {
            synchronized (BannerAdController.class) {
                if (instance == null) {
                    instance = new BannerAdController();
                }
            }
        }
        return instance;
    }

    public void startIntervalRefresh() {
        needsRefresh = false;
        ReadingController readerController = ReaderBridge.getReaderController();
        if (readerController != null && refreshInterval > 0) {
            // The interval is in seconds and the post delay in milliseconds, so 30 becomes a 30000
            // ms delay for intervalTask.
            readerController.postRefresh(intervalTask, refreshInterval * 1000);
        }
    }

    public void scheduleRefresh() {
        if (delayedRefreshTask != null && adView != null) {
            adView.postDelayed(delayedRefreshTask, 500);
        }
    }

    public final void setDisplayMode(int mode) {
        displayMode = mode;
    }

    /**
     * The order matters: the view must be stored before requestBannerAd and tryAttachAd use it,
     * and the mode is chosen only after the overlay attempt. A non-empty ad URL on a page that
     * allows ads marks the banner pending.
     */
    public void bindAdView(View adLayout, String adUrl) {
        adView = adLayout;
        requestBannerAd();
        startIntervalRefresh();
        tryAttachAd();
        if (shouldShowAd()) {
            if (ReaderBridge.canShowAdOnPage(ReaderBridge.getCurrentPageState())) {
                updateMode(0);
                if (!TextUtils.isEmpty(adUrl)) {
                    markBannerPending();
                }
            } else {
                updateMode(3);
            }
        }

        ZLAndroidWidget readerWidget = ReaderBridge.getReaderWidget();
        // Tells the reader widget that the canvas ad is ready, but only when both the widget and
        // the ad exist.
        if (!(readerWidget == null || !ReaderCanvasAd.getInstance().isAdReady())) {
            readerWidget.onAdReady(true);
        }
    }

    /**
     * Synchronized so concurrent callers set the flag and the host title together; with no reader
     * host, nothing changes.
     */
    public final synchronized void markBannerPending() {
        ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
        if (readerViewHost == null) {
            return;
        }
        bannerPending.set(true);
        readerViewHost.setTitle("banner");
    }

    /**
     * Reports the isHyperlink flag of the page in the given direction, and false when the holder
     * or that page's tracker is missing.
     */
    public boolean hasAdOnPage(PageDirection pageDirection) {
        AdConfigHolder adConfigHolder = ReaderBridge.getChapterHolder();
        if (adConfigHolder == null) {
            return false;
        }
        ControlTracker controlState = adConfigHolder.getTracker(pageDirection);
        if (controlState == null) {
            return false;
        }
        return controlState.isHyperlink;
    }

    /**
     * Expects the ad view to be a ViewGroup; a null view gives null.
     */
    public final ViewGroup ensureDefaultAdView(View adView) {
        if (adView == null) {
            return null;
        }
        ViewGroup parent = (ViewGroup) adView;
        View defaultView = parent.findViewWithTag("default_ad");
        int defaultWidth = -1;
        int defaultHeight = -1;
        // The placeholder is created once and found again later by its tag. The -1 sizes are
        // MATCH_PARENT, so it fills the container.
        if (defaultView == null) {
            ImageView imageView = new NovelContainerImageView(parent.getContext());
            defaultView = imageView;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(defaultWidth, defaultHeight);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.drawable.bdreader_sdk_ad_bottom_default);
            imageView.setTag("default_ad");
            parent.addView(defaultView, layoutParams);
        }
        // The loop starts at index 1, so the first child keeps its visibility. Each later child is
        // shown unless it is the placeholder, which is hidden.
        defaultWidth = parent.getChildCount();
        for (int i = 1; i < defaultWidth; i++) {
            View child = parent.getChildAt(i);
            child.setVisibility(defaultView == child ? View.GONE : View.VISIBLE);
        }
        return parent;
    }

    /**
     * Needs the reader and its banner layout. If no view is bound, the host's container view is
     * adopted. The result tells whether an ad bitmap is held, even when drawing the overlay
     * failed.
     */
    public boolean tryAttachAd() {
        FBReader fBReader = ReaderBridge.getFBReader();
        if (fBReader == null) {
            return false;
        }
        if (fBReader.getBannerLayout() == null) {
            return false;
        }
        try {
            if (adView == null) {
                ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();
                if (readerViewHost != null) {
                    View view = readerViewHost.getContainerView(true);
                    if (view != null) {
                        adView = view;
                    }
                }
            }
            if (ReaderCanvasAd.getInstance().isEnabled()) {
                drawAdOverlay(ReaderCanvasAd.getInstance().getBitmap(), adBitmap, ReaderBridge.getCurrentPageState());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (adBitmap != null) {
            return true;
        }
        return false;
    }

    public void refreshOverlay() {
        if (ReaderCanvasAd.getInstance().isEnabled()) {
            drawAdOverlay(ReaderCanvasAd.getInstance().getBitmap(), adBitmap, ReaderBridge.getCurrentPageState());
        }
    }

    public boolean shouldShowAd() {
        ControlTracker controlState = ReaderBridge.getCurrentPageState();
        if (controlState == null) {
            return false;
        }
        return canShowAd(controlState);
    }

    public Bitmap applyPageOverlay(Bitmap bitmap, PageDirection pageDirection) {
        AdConfigHolder adConfigHolder = ReaderBridge.getChapterHolder();
        if (adConfigHolder == null) {
            return bitmap;
        }
        ControlTracker controlState = adConfigHolder.getTracker(pageDirection);
        if (controlState == null || controlState.isEnd) {
            return bitmap;
        }
        canShowAd(controlState);
        return bitmap;
    }

    public void setRefreshInterval(int interval) {
        refreshInterval = interval;
        needsRefresh = true;
    }

    public void showAdViewOnUi() {
        FBReader reader = ReaderBridge.getFBReader();
        if (reader == null) {
            return;
        }
        reader.runOnUiThread(new ShowAdViewTask(this, reader));
    }

    /**
     * Pages that refuse ads get mode 3. An allowed banner gets mode 0 unless the banner is in
     * hidden mode. Otherwise, pages still preparing or blocked by login or payment keep their
     * current mode, and all others get mode 3.
     */
    public void refreshMode() {
        if (!ReaderBridge.canShowAdOnPage(ReaderBridge.getCurrentPageState())) {
            updateMode(3);
        } else if (shouldShowAd()) {
            if (isHiddenMode()) {
                return;
            }
            updateMode(0);
        } else {
            ControlTracker controlState = ReaderBridge.getCurrentPageState();
            if (controlState.state == ItemType.Preparing || controlState.state == ItemType.Failed_Login || controlState.state == ItemType.Failed_Pay) {
                return;
            }
            updateMode(3);
        }
    }

    @Override
    public int updateMode(int displayMode) {
        FBReader fBReader = ReaderBridge.getFBReader();
        if (fBReader == null || !fBReader.isResumedWithBookOpen()) {
            return this.displayMode;
        }
        // Only modes 0 and 3 act; any other value leaves the state untouched.
        if (displayMode != 0) {
            if (!(displayMode == 3)) {
                return this.displayMode;
            } else if (TextUtils.equals("1", ReaderBridge.getStateValue("freezeState"))) {
                return this.displayMode;
            } else {
                // The layout hide is posted to the UI thread only when no ad is showing; the mode
                // becomes 3 either way.
                if (!isAdShowing()) {
                    fBReader = ReaderBridge.getFBReader();
                    if (fBReader != null) {
                        fBReader.runOnUiThread(new HideAdLayoutTask(this, fBReader));
                    }
                }
                setDisplayMode(3);
                return this.displayMode;
            }
        } else if (ShiftPageViewController.isShiftEnabled() && ReaderBridge.canShowLegalBanner()) {
            showAdViewOnUi();
            if (bannerPending == null || !bannerPending.get()) {
                markBannerPending();
            }
        } else if (shouldShowAd()) {
            showAdViewOnUi();
            if (bannerPending == null || !bannerPending.get()) {
                markBannerPending();
            }
        }
        return this.displayMode;
    }

    /** The banner is due on the page shown (the footer leaves room for it). */
    public boolean isReady() {
        return shouldShowAd();
    }

    /** The banner shows at the reader's bottom: its view is in the reader's banner layout, and that layout is visible. */
    @Override
    public boolean isShowing() {
        FBReader reader = ReaderBridge.getFBReader();
        ViewGroup layout = reader != null ? reader.getBannerLayout() : null;
        return adView != null && layout != null && adView.getParent() == layout && layout.getVisibility() == View.VISIBLE;
    }

    /** The banner is shown as the page allows (state 0). */
    public void show() {
        setAdState(0);
    }

    /** The banner's layout is hidden (state 3). */
    public void hide() {
        setAdState(3);
    }

    /** The banner is decided again for the page shown, shortly (scheduleRefresh -> applyChanges). */
    public void refreshBanner() {
        scheduleRefresh();
    }

    /**
     * Target of the delayed refresh: the display mode is decided again for the current page.
     */
    public void applyChanges() {
        refreshMode();
    }

    /** The ad view itself is shown once its layout holds it (ShowAdViewTask). */
    public void showAdView() {
        adView.setVisibility(View.VISIBLE);
    }
}
