/*
 * Keeps one shared canvas ad that draws its ad view into a page-sized bitmap, which the reader's
 * page animations show in place of a page, and tracks its fetch and display state. resetAd sets
 * adState to 0 and posts StartFetchTask, which calls refreshAsync to record the chapter id and
 * post PreAdRefreshTask on the UI thread. loadAd later renders adView through renderBitmap and
 * sets adState to 3 or 0. Reader events go through onStateChanged to setAdState, which reports
 * mode changes and fires impression and countdown callbacks on mode 0. Page turns move offset or
 * pendingDelta and set needsRedraw once the count reaches threshold.
 */
package ads.cache;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import app.novel.util.NovelUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.novel.util2.ReaderUtils;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ViewProvider;
import app.reader.page.PageScroller;
import app.reader.page.ShiftPageViewController;
import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import app.novel.ad.view.tracking.event.DbTask;

import com.baidu.searchbox.reader.ads.ReaderAdCallback;

import app.reader.view.PageDirection;

/**
 * Singleton canvas ad. adState values: 0 idle, 1 fetch starting, 2 refresh posted, 3 bitmap
 * rendered by loadAd.
 */
public class ReaderCanvasAd extends AdBannerBase {
    /**
     * Static, so every instance shares it. It is the page interval from getPageLength, the redraw
     * trigger in adjustOffset, and what getBackgroundColor returns off tablets; with 10, a phone
     * offset reaching 10 or -10 sets needsRedraw.
     */
    public static int threshold = 10;

    /** The host's ad callback of the reader's canvas ads (null until the ad part sets it). */
    public app.novel.banner.AdCallback callback;
    /**
     * Set by refreshAsync from the formatted chapter id, and used as the key when notifyImpression
     * unbinds the ad view.
     */
    public String sourceName; // 保存sourcename
    /**
     * isAdBlocked needs this to be true before the ad bitmap replaces a page.
     */
    public boolean enabled = false;
    /**
     * Cap compared with tagCounter: getRemainingCount gives maxCount - tagCounter, never below 0,
     * and updateTagCounter(false) resets the counter once it is exceeded.
     */
    public int maxCount = 3;
    /**
     * Signed page count on phones, one step per adjustOffset call, negative for backward turns;
     * only its absolute value is compared with threshold.
     */
    public long offset;
    /**
     * Value 2 is the touch-scroll mode, where event 1 in onStateChanged does nothing.
     */
    public int scrollMode = 1;
    public int pageCount = 0;
    /**
     * Removed from the ad view's callbacks in release and recycleViews before the view is dropped
     * or its images are cleared.
     */
    public Runnable cleanupTask = new ReaderUpdateTask(this);
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a
     * half-built object.
     */
    public static volatile ReaderCanvasAd instance = null;
    public int tagCounter = 0;
    /**
     * Tablet-only step counter; on phones adjustOffset resets it to 0 on every call.
     */
    public long pendingDelta = 0;
    /**
     * 渲染位图概述：
     * 将广告视图渲染到位图上。首先，检查 FBReader 实例是否存在，然后获取主要界面布局。
     * 接着确定位图尺寸，如果未提供位图或其尺寸不匹配，则创建一个新的位图，旧位图交给缓存保存。最后，使用画布将广告视图绘制到位图上，并在需要时叠加到当前页面。
     *
     */
    public android.graphics.Bitmap renderBitmap(android.graphics.Bitmap bitmap, android.view.View view) {

        // Each null return here makes loadAd set adState to 0.
        FBReader fbWindow = ReaderBridge.getFBReader();
        if (fbWindow == null) {
            return null;
        }

        android.widget.RelativeLayout mainLayout = fbWindow.getAdLayout();
        if (mainLayout == null) {
            return null;
        }

        // A layout not yet measured reports 0, so the screen width stands in.
        int width = mainLayout.getMeasuredWidth();
        if (width <= 0) {
            width = AdBannerBase.getScreenSize(); // 获取屏幕宽度
        }

        int height = mainLayout.getMeasuredHeight();
        if (height <= 0) {
            android.content.res.Resources res = ReaderBridge.getAppContext().getResources();
            android.util.DisplayMetrics dm = res.getDisplayMetrics();
            // Which display metric is used depends on the orientation that isLandscape reports.
            height = ReaderBridge.isLandscape() ? dm.widthPixels : dm.heightPixels;
        }

        try {
            // The given bitmap is reused only when it is alive and has exactly the target size,
            // e.g. a 1080x1920 bitmap is replaced once the layout measures 1920x1080. RGB_565 has
            // no alpha channel.
            if (bitmap == null || bitmap.isRecycled() || bitmap.getHeight() != height || bitmap.getWidth() != width) {
                android.graphics.Bitmap newBitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.RGB_565);
                // 旧的bitmap存在时交给缓存
                if (bitmap != null && bitmap != newBitmap) {
                    try {
                        // The recycler is created lazily, the first time a bitmap is replaced.
                        if (AdBitmapHolder.fallbackCache == null) {
                            AdBitmapHolder.fallbackCache = new BitmapRecycler();
                        }
                        AdBitmapHolder.fallbackCache.add(bitmap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // 更新bitmap为新创建的位图
                bitmap = newBitmap;
            }
        } catch (OutOfMemoryError | Exception e) {
            // Out of memory yields null so the ad is dropped; other errors return the old bitmap,
            // which may be null or the wrong size.
            if( e instanceof OutOfMemoryError){
                return null;
            }
            e.printStackTrace();
            return bitmap;
        }

        android.graphics.Bitmap result = null;
        try {
            // EXACTLY specs force the view to fill the whole page size.
            int widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(width, android.view.View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec(height, android.view.View.MeasureSpec.EXACTLY);
            if (view != null) {
                view.measure(widthMeasureSpec, heightMeasureSpec);
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

                android.view.View measureView = null;
                // For a ViewProvider both the wrapper and its inner view are laid out, but only
                // the inner view is drawn.
                if (view instanceof ViewProvider) {
                    measureView = ((ViewProvider) view).getView();
                } else {
                    measureView = view;
                }

                measureView.measure(widthMeasureSpec, heightMeasureSpec);
                measureView.layout(0, 0, measureView.getMeasuredWidth(), measureView.getMeasuredHeight());

                android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
                // The background is filled first so pixels from the bitmap's earlier use never
                // show through the ad.
                canvas.drawColor(ReaderBridge.getNightBackgroundColor(measureView.getContext()));
                measureView.draw(canvas);
                result = bitmap;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }


        // The overlay for the current page direction is applied when there is no view, in which
        // case result is still null, or when isAdVisible holds.
        if (view == null || isAdVisible()) {

            result = BannerAdController.getInstance().applyPageOverlay(result, PageDirection.current);
        }
        return result;
    }

    @Override
    public int onStateChanged(int state) {
        // Events 0 to 3 map to the display modes of the same number, but each mode is set only
        // when its guard passes. Event 0 is skipped when ads are unavailable, when mode is hidden,
        // or when there is no ad view and either roll mode is on or adState is neither 2 nor 3.
        switch (state) {
            case 0:
                if ((!AdBannerBase.isAdAvailable() || (adView == null && (ShiftPageViewController.isRollMode() || adState != 3 && adState != 2)))
                        || isHiddenMode()) {
                    break;
                }
                FBReader fbReader = ReaderBridge.getFBReader();
                // Without a reader window the attach task is not posted and the mode stays as it
                // was.
                if (fbReader != null) {
                    fbReader.runOnUiThread(new AdRootAttachTask(this, fbReader));
                    setAdState(0);
                }
                break;
            case 1:
                // Event 1 hides the layout and sets mode 1 only when an ad is ready and the page
                // turn is not touch-scroll.
                if (isAdReady() && !isTouchScrollMode()) {
                    this.hideAdLayout();
                    setAdState(1);
                }
                break;
            case 2:
                // Event 2 does the same as event 1 but is blocked in landscape instead.
                if (isAdReady() && !isLandscapeMode()) {
                    this.hideAdLayout();
                    setAdState(2);
                }
                break;
            case 3:
                // Event 3 always sets mode 3, hiding the layout only when no live bitmap exists.
                if (!hasCachedBitmap()) {
                    this.hideAdLayout();
                }

                setAdState(3);
                break;
        }
        // Returns the current mode, unchanged when no branch set one.
        return displayMode;
    }


    public void resetAd(boolean force) {
        // Reset first, because StartFetchTask proceeds only while adState is 0.
        this.adState = 0;
        // The novel API is told of the reset before the fetch task is posted.
        ReaderBridge.invokeNovelApi("resetad", "");
        FBReader fbReader = ReaderBridge.getFBReader();
        // With no reader window nothing is posted and adState simply stays 0.
        if (fbReader != null) {
            fbReader.postTask(new StartFetchTask(this, force));
        }
    }

    public void notifyImpression() {
        // Proceeds only in hidden mode, and only when the ad view is a ViewGroup.
        if (!isHiddenMode()) {
            return;
        }
        ReaderViewHost readerViewHost = ReaderBridge.getReaderViewHost();

        if (readerViewHost == null) {
            return;
        }


        View view;
        if (adView != null && adView instanceof ViewGroup) {
            view = adView;
        } else {
            return;
        }

        // The view is unbound under sourceName before the impression callback sees it.
        readerViewHost.unbindView(sourceName, view);
        ReaderAdCallback callback = ReaderUtils.statListener;
        if (callback != null) {
            callback.onNotifyImpression((ViewGroup) view);
        }

    }

    /**
     * Increment writes the new count into the ad view's reader_inner_ad_tag. The false branch does
     * not decrement: it resets the counter only once it exceeds maxCount, e.g. with maxCount 3 a
     * count of 4 becomes 0 and a count of 3 stays.
     */
    public void updateTagCounter(boolean increment) {
        if (increment) {
            int updatedCounter = ++tagCounter;
            if (adView != null) {
                adView.setTag(R.id.reader_inner_ad_tag, updatedCounter);
            }
        } else {
            if (maxCount < tagCounter) {
                tagCounter = 0;
            }
        }
    }


    public long getPendingOffset() {
        // Absolute value, so backward turns count like forward ones: an offset of -10 gives 10.
        if (ReaderBridge.isTablet()) {
            return Math.abs(pendingDelta);
        } else {
            return Math.abs(offset);
        }
    }

    /**
     * adPlacement is cleared even when there is no singleton. Otherwise cleanupTask is removed
     * from the ad view, the reward-video controller's fields and handler messages are reset, and
     * both singletons are nulled, so the next getInstance builds a new canvas ad.
     */
    public void release() {
        adPlacement = null;

        ReaderCanvasAd canvasAdInstance = instance;
        if (canvasAdInstance != null) {
            if (canvasAdInstance.adView != null) {
                canvasAdInstance.adView.removeCallbacks(canvasAdInstance.cleanupTask);
                canvasAdInstance.adView = null;
            }

            RewardVideoController controller = RewardVideoController.getInstance();
            controller.count = 0;
            controller.started = false;
            controller.loading = false;
            controller.status = 999;
            Handler handler = controller.handler;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            RewardVideoController.instance = null;
            instance = null;
        }
    }

    @Override
    public int setAdState(int mode) {
        // The novel API hears only real changes, but the mode is written either way.
        if (displayMode != mode) {
            ReaderBridge.invokeNovelApi("onCanvasAdStateChange", String.valueOf(mode));
        }

        displayMode = mode;
        // On mode 0, notifyImpression runs first; the countdown then starts only with a listener,
        // hidden mode, shouldRefreshAd(0) true and a ViewGroup ad view.
        if (mode == 0) {

            notifyImpression();
            ReaderAdCallback callback = ReaderUtils.statListener;

            boolean readyCondition = callback != null && isHiddenMode();

            if (readyCondition && AdExposureHelper.shouldRefreshAd(0)) {
                if (adView != null && adView instanceof ViewGroup) {
                    AdExposureHelper.startExposure(adView);
                    boolean adEnabled = AdExposureHelper.adEnabled;
                    // A countdown of 3 when AdExposureHelper.adEnabled is set, else 0.
                    int k = adEnabled ? 3 : 0;
                    callback.onPreChapterAdStartCountdown((ViewGroup) adView, k);
                }
            }
        }
        return displayMode;
    }

    public boolean isAdReady() {
        if (!AdBannerBase.isAdAvailable()) {
            return false;
        }
        // Rendering happens when there is no bitmap or PageScroller.forceReload is set, so this
        // check can also redraw.
        if (adBitmap == null || PageScroller.forceReload) {
            this.loadAd();
        }
        if (adBitmap != null) {
            return true;
        } else {
            // Without a bitmap, the ad counts as ready only when roll mode is off and adState is
            // already 3.
            return (!ShiftPageViewController.isRollMode() && adState == 3);
        }
    }

    public int getBackgroundColor() {
        // Tablets get ReaderBridge.tabletColor; other devices get the current threshold value.
        return (ReaderBridge.isTablet() ? ReaderBridge.tabletColor : threshold);
    }

    // ---- as the reader's page animations ask ----

    /** The ad shown in the chapter tail while turning pages: this canvas ad. */
    public static ReaderCanvasAd handleTailAd() {
        return getInstance();
    }

    public android.graphics.Bitmap getAdBitmap() {
        return getCachedBitmap();
    }

    /** A page drag over the ad was cancelled: the ad is drawn again. */
    public void onScrollCancelled() {
        needsRedraw = true;
    }

    /** The ad covers the page being turned: its bitmap is drawn instead of the page's. */
    public boolean isAdBlocked() {
        return enabled && adShowing && getCachedBitmap() != null && !isShiftedMode();
    }

    public android.graphics.Bitmap getCanvasBitmap() {
        return getCachedBitmap();
    }

    /** The ad is shifted to the left of the current page (the previous page shows it). */
    public boolean isAdOnLeft() {
        return isShiftedMode();
    }

    public static ReaderCanvasAd getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists.
        if (instance == null) {
            synchronized (ReaderCanvasAd.class) {
                if (instance == null) {
                    instance = new ReaderCanvasAd();
                }
            }
        }
        return instance;
    }

    public void loadAd() {
        if (adView != null) {
            // Without adView nothing changes, including adState.
            adBitmap = renderBitmap(adBitmap, adView);
            // 3 only when a bitmap was produced; null, including from out of memory, gives 0.
            adState = (adBitmap != null) ? 3 : 0;
        }
    }

    public boolean isAdVisible() {
        // Visible by default when there is no ad view or its tag is unset; a set tag must be a
        // Boolean.
        Boolean visibilityFlag = true;
        if (adView != null) {
            Object tagValue = adView.getTag(com.zalvifen.wzoltr.R.color.BC132_n);
            if (tagValue != null) {
                visibilityFlag = (Boolean) tagValue;
            }
        }
        // Both the tag and ReaderBridge.canShowLegalBanner must allow the ad.
        return visibilityFlag && ReaderBridge.canShowLegalBanner();
    }

    public boolean refreshAsync(boolean forceRefresh) {
        ReaderViewHost viewHost = ReaderBridge.getReaderViewHost();
        AdConfigHolder adConfigHolder = ReaderBridge.getChapterHolder();
        Activity activity = ReaderBridge.getFBReader();
        // No chapter holder, reader or widget means no refresh and a false result, which makes
        // StartFetchTask set adState back to 0; viewHost is passed on even when null.
        if (adConfigHolder == null || activity == null) {
            return false;
        }

        if (ReaderBridge.getReaderWidget() == null) {
            return false;
        }

        ControlTracker tracker = adConfigHolder.getControlTracker();
        String formattedChapterTitle = ReaderBridge.formatChapterId(tracker);
        // sourceName is stored before the task is posted, so the refresh and a later
        // notifyImpression use the same id.
        sourceName = formattedChapterTitle;

        activity.runOnUiThread(new PreAdRefreshTask(this, viewHost, tracker, forceRefresh));
        // True means the refresh was posted, not that it finished.
        return true;
    }

    public void adjustOffset(boolean forward) {
        // Tablets only count pendingDelta and never set needsRedraw here.
        if (ReaderBridge.isTablet()) {
            pendingDelta = forward ? pendingDelta + 1 : pendingDelta - 1;
        } else {
            pendingDelta = 0;
            offset = forward ? offset + 1 : offset - 1;
            // offset is not reset here, so once |offset| reaches threshold every further step sets
            // needsRedraw again; with 10, offset 9 turned forward becomes 10 and flags a redraw.
            if (getPendingOffset() >= threshold) {
                this.needsRedraw = true;
            }
        }
    }

    public boolean isBeforeIndex(int index) {
        // True when index exceeds maxCount, e.g. 4 with maxCount 3.
        return maxCount < index;
    }

    /**
     * Set by onScrollCancelled, adjustOffset and setDisplayed; cleared by finishRefresh.
     */
    public boolean needsRedraw = false;


    public boolean isPreAdShown() {
        if (adView != null) {
            Object tag = adView.getTag(R.id.reader_pre_ad_tag);
            // Only a Boolean true tag counts; a missing tag or other type reads as false.
            return tag instanceof Boolean && (boolean) tag;
        }
        return false;
    }

    public void setThreshold(int value) {
        // Static field, so this changes the interval of every instance.
        threshold = value;
    }

    public void hideAdLayout() {
        FBReader fbReader = ReaderBridge.getFBReader();
        if (fbReader == null) {
            return;
        }
        // The layout change is posted to the UI thread; without a reader window nothing happens.
        fbReader.runOnUiThread(new HideLayoutTask(this, fbReader));
    }


    public void recycleViews(View view) {
        // Only in roll mode and only for ViewGroups; each nested ViewGroup is walked depth first,
        // its ImageViews lose their bitmaps, and cleanupTask is removed from it after its
        // children.
        if (ShiftPageViewController.isRollMode() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    recycleViews(child); // 递归处理子 View
                } else if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setImageBitmap(null); // 清空图片
                }
            }
            // 在递归完成后移除回调
            view.removeCallbacks(cleanupTask);
        }
    }

    public void scheduleRefresh(long delayMillis) {
        // The start task runs after delayMillis through DbTask.cacheInstance.
        DbTask.cacheInstance(new AdStartTask(this), delayMillis);
    }

    public android.graphics.Bitmap getCachedBitmap() {
        // A recycled bitmap reads as null, so callers never draw one.
        if (adBitmap != null && adBitmap.isRecycled()) {
            return null;
        }
        return adBitmap;
    }

    /** Receives the reader's ad events (chapter shown, ad loaded ...) for the canvas ad. */
    public ads.cache.ReaderAdCallback adCallback;
    public String chapterId;
    public String curPageId;
    public Runnable postTask;
    public long freeTime;

    public int handleAdEvent(int stateEvtId) {
        // Same as onStateChanged: returns the resulting display mode.
        return onStateChanged(stateEvtId);
    }

    public android.graphics.Bitmap getBitmap() {
        return getCachedBitmap();
    }

    public boolean hasCachedBitmap() {
        return adBitmap != null && !adBitmap.isRecycled();
    }

    public String getChapterId() {
        return chapterId;
    }

    public long getCurrentOffset() {
        return offset;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Pages between two canvas ads. */
    public int getPageLength() {
        return threshold;
    }

    public int getRemainingCount() {
        // E.g. maxCount 3 and tagCounter 1 give 2; a counter above 3 gives 0.
        return Math.max(0, maxCount - tagCounter);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public boolean isShowing() {
        return isNormalMode();
    }

    public boolean isLoading() {
        return isLoadingMode();
    }

    public boolean isHidden() {
        return isHiddenMode();
    }

    public boolean isShown() {
        return isShiftedMode();
    }

    public boolean isTailMode() {
        return displayMode == 2;
    }

    public boolean isLandscapeMode() {
        return !NovelUtils.isPortrait();
    }

    /** Scroll mode 2 is the touch-scroll page turn, where the canvas ad is not drawn. */
    public boolean isTouchScrollMode() {
        return scrollMode == 2;
    }

    public void setDisplayMode(int value) {
        // Writes the mode directly, skipping setAdState's API notice and mode-0 callbacks.
        this.displayMode = value;
    }

    public void setMode(int value) {
        this.scrollMode = value;
    }

    public void setState(int value) {
        // Writes adState directly; StartFetchTask proceeds only when this is 0.
        this.adState = value;
    }

    public void setDisplayed(boolean value) {
        this.needsRedraw = value;
    }

    public void setAdVisible(boolean visible) {
        if (adView != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            adView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setFreeTime(long value) {
        this.freeTime = value;
    }

    public void setInterval(int value) {
        setThreshold(value);
    }

    public void advancePage(boolean forward) {
        adjustOffset(forward);
    }

    public void detachView(View view) {
        // Images are cleared first; the stored ad view is dropped only when it is this view.
        recycleViews(view);
        if (view == adView) {
            adView = null;
        }
    }

    /** The refresh is over: the ad is ready when a picture of it was drawn. */
    public void finishRefresh() {
        needsRedraw = false;
        // Same rule as loadAd: 3 only with a live bitmap.
        adState = hasCachedBitmap() ? 3 : 0;
    }

    public android.graphics.Bitmap prepareBitmap(android.graphics.Bitmap bitmap, View view) {
        return renderBitmap(bitmap, view);
    }

    public void resetAdState() {
        // Always forces the fetch.
        resetAd(true);
    }
}
