/*
 * Shared static state decides when the reader's canvas ad is forced into view or scrolled, and
 * when an ad refresh is due. updateAdState runs as a two-call cycle on the flags. One call sets
 * pendingSwitch from the current page's state. The next call clears it and moves pageCounter up or
 * down by one. On pages where pageCounter is a non-zero multiple of refreshInterval, the ad is
 * forced to show and, for a pending switch, its pages are advanced. shouldRefreshAd reads the same
 * counter and flag. A refreshInterval of zero or less turns all three entry points into no-ops.
 */
package ads.cache;

import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;
import android.view.View;

import java.lang.ref.WeakReference;

import app.reader.menu.ReaderBridge;
import bridge.impl.AppContextHolder;
import app.tasks.AdConfigHolder;
import app.tasks.ItemType;
import app.tasks.ControlTracker;
import app.reader.page.ShiftPageViewController;

public abstract class AdExposureHelper {

    /**
     * Moved by one only on the call that consumes a pending switch: up when the ad may show, down
     * when it may not.
     */
    public static int pageCounter = 0;
    /**
     * Last isAdCanShow passed to updateAdState; together with shift mode it gates
     * setupTouchRefresh.
     */
    public static boolean adEnabled = false;
    public static boolean pendingRefresh = false;
    /**
     * Alternates between calls of updateAdState, so pageCounter changes at most every other call.
     */
    public static boolean pendingSwitch = false;
    public static boolean adTouchEnabled = true;
    /**
     * Read by PreAdRefreshTask to build the flag it sends with an interstitial request.
     */
    public static boolean adReady = false;
    /*
     * 方法 setupTouchRefresh(View view)
     * 设置广告区域的触摸刷新功能。
     * 参数 view: 广告所在的主视图
     */
    public static void setupTouchRefresh(View view) {
        if (refreshInterval <= 0) return;
        // 翻页模式下或广告可用时，若视图不为空，则设置触摸刷新功能
        if ((ShiftPageViewController.isShiftMode() || adEnabled) && view != null) {
            // Cleared before the touch consumer is installed.
            adTouchEnabled = false;
            view.setOnTouchListener(new TouchConsumer());

            // The delayed task holds the view only weakly, so the pending post does not keep the
            // view reachable for the 3.5 s delay.
            WeakReference<View> weakView = new WeakReference<>(view);

            ClearTouchTask task = new ClearTouchTask(weakView);

            AppContextHolder.getMainHandler().postDelayed(task, 3500L);
        }
    }


    /**
     * Pages between refreshes; with the default 5, the ad is forced on counter values 5, 10, 15
     * and so on, never 0.
     */
    public static int refreshInterval = 5;

    /**
     * 功能描述：更新广告状态，处理广告切换逻辑
     * 参数 isAdCanShow: 指示广告是否可以显示
     */
    public static void updateAdState(boolean isAdCanShow) {

        if (refreshInterval <= 0) {
            // 广告刷新间隔不大于0时不处理
            return;
        }

        adEnabled = isAdCanShow;
        boolean isCurrentParagraphEmpty;
        // 根据当前段落状态判断是否可以切换广告
        if (refreshInterval > 0 && refreshInterval > 0) {
            ControlTracker currentParagraphState = ReaderBridge.getCurrentPageState();
            if (currentParagraphState != null) {
                if (isAdCanShow) {
                    isCurrentParagraphEmpty = currentParagraphState.isEmptySelection();
                } else {
                    // The page's content is laid out and nothing of it is still loading.
                    isCurrentParagraphEmpty = currentParagraphState.state == ItemType.Ready;
                }
            } else {
                isCurrentParagraphEmpty = false;
            }
        } else {
            isCurrentParagraphEmpty = false;
        }

        // Consuming call: it only updates the counter and skips all ad handling. Example: counter
        // 4, interval 5; call one sets the flag (4 % 5 != 0, so it returns), call two makes the
        // counter 5, and call three can then act.
        if (pendingSwitch) {
            pendingSwitch = false;
            // 根据广告是否可显示增加或减少页面计数器
            pageCounter = isAdCanShow ? pageCounter + 1 : pageCounter - 1;
        } else {
            pendingSwitch = isCurrentParagraphEmpty;
            // 检查 ReaderCanvasAd 实例及其视图是否存在，且广告容器是否可见
            boolean hasAdView = ReaderCanvasAd.getInstance() != null
                    && ReaderCanvasAd.getInstance().adView != null
                    && ReaderBridge.getFBReader() != null
                    && ReaderBridge.getFBReader().getAdLayout() != null
                    && ReaderBridge.getFBReader().getAdLayout().getVisibility() == View.VISIBLE;



            if (pendingSwitch) {
                // Counter 0, or not a multiple of the interval, leaves the ad alone.
                if (pageCounter == 0 || pageCounter % refreshInterval != 0) {
                    return;
                }

                // 获取当前偏移量和页面总数
                long currentOffset = ReaderCanvasAd.getInstance().getCurrentOffset();
                int pageCount = ReaderCanvasAd.getInstance().getPageCount();

                // 如果页面没有内容，直接返回
                if (pageCount <= 0) {
                    return;
                }

                // Showing is set before the offset check, so it stays set even when no pages are
                // advanced.
                if (!ReaderCanvasAd.getInstance().isAdShowing()) {
                    ReaderCanvasAd.getInstance().setAdShowing(true);
                }

                // 计算偏移量，并处理特殊情况
                long offset = currentOffset % pageCount;
                if (offset == 0) {
                    return;
                }

                // 移动页面
                long steps = Math.abs(pageCount - (offset));
                for (int i = 0; i < steps; i++) {
                    ReaderCanvasAd.getInstance().advancePage(true);
                }
            } else {
                // 如果当前段落为空且页面计数器不为0且达到刷新间隔，并且广告视图存在且可见，设置广告显示
                int adFrequency = 0;
                if (refreshInterval > 0 && refreshInterval > 0) {
                    ControlTracker activeTracker = null;
                    AdConfigHolder chapterHolder = ReaderBridge.getChapterHolder();
                    if (chapterHolder != null) {
                        activeTracker = chapterHolder.getActiveTracker();
                    }
                    if (activeTracker != null) {
                        // The non-zero value only arises when the chapter's active tracker reports
                        // an empty selection.
                        adFrequency = activeTracker.isEmptySelection() ? 1 : 0;
                    }
                }
                if (adFrequency != 0) {
                    // Here the ad is only forced visible, with no page movement, and only if the
                    // ad layout is present and visible.
                    if (pageCounter != 0 && pageCounter % refreshInterval == 0 && hasAdView) {
                        //若广告不可见则强制显示广告
                        ReaderCanvasAd canvasAd = ReaderCanvasAd.getInstance();
                        if (!canvasAd.isAdShowing()) {
                            canvasAd.setAdShowing(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * 功能描述：判断是否满足广告刷新条件
     *
     * @return 是否满足广告刷新条件
     */
    public static boolean shouldRefreshAd(int totalPages) {

        if (refreshInterval <= 0) {
            // 广告刷新间隔不大于0时不刷新
            return false;
        }

        // 如果当前实例页面总数小于等于0，则不满足刷新条件
        if (ReaderCanvasAd.getInstance().getPageCount() <= 0) {
            return false;
        }

        if (ShiftPageViewController.isShiftMode()) {
            // 翻页模式下仅根据页码数判断是否刷新
            return totalPages != 0 && totalPages % refreshInterval == 0;
        }

        // 判断当前页码是否为刷新间隔的倍数
        boolean isRefreshPage = pageCounter != 0 && pageCounter % refreshInterval == 0;
        return pendingSwitch && isRefreshPage;
    }

    public static int exposureCount;
    public static boolean exposureRequested;

    public static void bindListView(ShiftPageListView shiftPageListView) {
    }

    public static void startExposure(View view) {
    }
}
