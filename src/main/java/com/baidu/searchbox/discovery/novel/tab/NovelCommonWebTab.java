/*
 * Hosts a configurable web page as a novel-home tab and, when its config type is "2", wraps the
 * browser view in a pull-to-refresh container. A pull triggers refreshTab, which lets the page's
 * JS refresh itself if it registered a callback, or otherwise reloads natively and schedules a
 * follow-up runner; the result comes back through updateRefreshTip. Selection and lifecycle
 * callbacks share lastPauseTime, isResumed and needRefresh to decide when to scroll back to top
 * and when to call showWhenLoaded. The static helpers give the task runners in the bookshelf
 * package access to the tab's view, context and refresh tip.
 */
package com.baidu.searchbox.discovery.novel.tab;

import ad.video.player.AdUtils;
import bdnovel.sdk.base.util.thread.handler.TrackingEventHandler;
import bdnovel.sdk.base.util.ui.res.color.ColorUtils;
import app.novel.util.DisplayUtils;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.novel.tab.TabConfig;
import app.novel.bookshelf.tasks.CommonWebTabRefreshListener;
import app.novel.bookshelf.tasks.CommonWebTabRunner;
import app.novel.bookshelf.tasks.WebTabShowRunner;
import app.novel.bookshelf.tasks.WebViewScrollTopTask;
import app.novel.util2.ReaderUtils;
import app.toast.ui.ToastHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.tab.fragment.NovelWebTabPullToRefreshView;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.HeaderRefreshIndicator;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.example.novelaarmerge.R;

public class NovelCommonWebTab extends NovelWebTab {


    /**
     * Null for non-refreshable tabs; it is created only by wrapWithPullToRefresh, so every use
     * checks it.
     */
    public NovelWebTabPullToRefreshView refreshView;

    /**
     * Supplies the type, url and subType used for the refreshable check, the tab URL and the stat
     * key; may be null when the one-argument constructor is used.
     */
    public TabConfig tabInfo;
    private static final String TAG = "NovelTab";
    /**
     * Epoch millis of the last unselect or select of a refreshable tab; 0 means it has never been
     * stamped.
     */
    public long lastPauseTime = 0;
    public Context tabContext;
    public boolean isResumed;
    /**
     * Set by onStart when the tab is already selected, and cleared at the end of every
     * onTabSelected.
     */
    public boolean needRefresh;

    /**
     * A non-empty JS pull-refresh callback means the page handles the refresh itself, so only that
     * function is called with an empty argument; otherwise the page is reloaded and a
     * CommonWebTabRunner is scheduled under the task name "RefreshWebPage".
     */
    public static void refreshTab(NovelCommonWebTab tab) {
        if (tab.mNovelJsInterface != null && !TextUtils.isEmpty(tab.mNovelJsInterface.getPullRefreshCallback())) {
            tab.callJsFunction(tab.mNovelJsInterface.getPullRefreshCallback(), "");
        } else {
            tab.refreshPage();
            CommonWebTabRunner runnable = new CommonWebTabRunner(tab);
            AdUtils.scheduleTask(runnable, "RefreshWebPage", 1, 500L);
        }
    }

    /** Shows the tab's page (hidden while it loads). */
    public static void setTabVisible(NovelCommonWebTab tab, boolean visible) {
        if (tab.refreshView != null) {
            tab.refreshView.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        }
    }

    /** Lets the page be pulled to refresh again. */
    public static void setTabEnabled(NovelCommonWebTab tab, boolean enabled) {
        if (tab.refreshView != null) {
            tab.refreshView.setRefreshEnabled(enabled);
        }
    }

    /**
     * The static accessors below let the listener and runner classes reach this tab's members.
     */
    public static NovelWebTabPullToRefreshView getRefreshView(NovelCommonWebTab tab) {
        return tab.refreshView;
    }

    public static void updateRefreshTipOf(NovelCommonWebTab tab, boolean succ) {
        tab.updateRefreshTip(succ);
    }

    /**
     * Returns the constructor context, which may differ from the instance getContext() if the base
     * class replaces its own context later.
     */
    public static Context getContext(NovelCommonWebTab tab) {
        return tab.tabContext;
    }

    /**
     * Called when daynight mode switched.
     *
     * @param isNightMode true when night mode is on
     */
    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (DEBUG_LOG) {
            Log.d(TAG, NovelCommonWebTab.class.getSimpleName() + " onNightModeChanged ");
        }
        // Only the web view proxy switches colour with the mode, between the two literal ARGB
        // values.
        if (mWebViewWarpper != null && mWebViewWarpper.getWebViewProxy() != null) {
            mWebViewWarpper.getWebViewProxy().setBackgroundColor(isNightMode ? 0xff191919 : 0xffffffff);
        }
        // The refresh view gets the same colour resource in both modes; any change comes from how
        // ColorUtils resolves it.
        if (refreshView != null) {
            refreshView.setHeaderBackgroundColorRes(R.color.novel_color_ffffff);
            refreshView.setBackgroundColor(ColorUtils.getColor(R.color.novel_color_ffffff));
        }
    }

    public boolean isRefreshableTab() {
        if (tabInfo == null) {
            return false;
        }
        // A null config counts as not refreshable, so such a tab is never wrapped.
        return "2".equals(tabInfo.type);
    }

    /** Whether this tab is the one the home shows. */
    public boolean isCurrentTab() {
        return isSelected;
    }

    /** The page finished its own refresh: the header shows the result ("0" or "fail" is a failure). */
    public void onPullToRefreshFinished(String result) {
        boolean failed = "0".equals(result) || "fail".equalsIgnoreCase(result);
        updateRefreshTip(!failed);
    }

    @Override
    public int getTabType() {
        // The type code mirrors the refreshable check: 2 for a refreshable tab, 0 for any other.
        return isRefreshableTab() ? 2 : 0;
    }

    @Override
    public void onTabSelected() {
        super.onTabSelected();
        // scroll back to top when the tab is selected again more than 30 minutes after the last time
        boolean needScrollToTop = false;
        if (isRefreshableTab()) {
            long currentTimeMillis = System.currentTimeMillis();
            // lastPauseTime is stamped when the tab is unselected. The first selection
            // (value 0) only records the time. The 30-minute threshold is 1000 * 60 * 30 =
            // 1,800,000 ms, so reselecting 31 minutes later scrolls to top.
            long previousTime = lastPauseTime;
            if (previousTime == 0) {
                lastPauseTime = currentTimeMillis;
            } else {
                lastPauseTime = currentTimeMillis;
                long aTabInterval = 1000 * 60 * 30;
                if (currentTimeMillis - previousTime > aTabInterval) {
                    needScrollToTop = true;
                }
            }
        }

        // Do scrollToTop
        if (needScrollToTop) {
            // The scroll runs 100 ms after the current message so the just-selected page has
            // settled, and the refresh header is shown at once.
            TrackingEventHandler.postDelayed(new WebViewScrollTopTask(this), 100L);
            if (refreshView != null) {
                refreshView.setRefreshing(true, 0L);
            }
        }

        // onStart already called showWhenLoaded and set needRefresh, so a non-refreshable tab
        // skips the second call in that case; refreshable tabs always call it while resumed.
        if (isResumed) {
            if ((tabInfo != null && "2".equals(tabInfo.type)) || !needRefresh) {
                showWhenLoaded();
            }
        }
        needRefresh = false;
    }

    @Override
    public void onTabUnSelected() {
        super.onTabUnSelected();
        // Starts the interval that the next onTabSelected compares against the 30-minute
        // threshold.
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * Marks the tab resumed; if it is already the selected tab it will not get an onTabSelected,
     * so it shows itself here and flags needRefresh.
     */
    @Override
    public void onStart() {
        isResumed = true;
        if (isSelected) {
            needRefresh = true;
            showWhenLoaded();
        }
    }

    public NovelCommonWebTab(Context context) {
        super(context);
        tabContext = context;
    }

    public NovelCommonWebTab(Context context, TabConfig info) {
        super(context);
        tabContext = context;
        tabInfo = info;
    }

    @Override
    public String getTabUrl() {
        if(tabInfo != null && !TextUtils.isEmpty(tabInfo.url)){
            // The raw URL is passed through ReaderUtils.processText before
            // NovelHomeActivity.wrapUrl; a missing config or empty URL yields null.
            return NovelHomeActivity.wrapUrl(ReaderUtils.processText(tabInfo.url));
        }
        return null;
    }

    @Override
    public String getTabStatKey() {
        if (tabInfo != null && !TextUtils.isEmpty(tabInfo.subType)) {
            // subType fills both the first and last stat fields; without it there is no stat key.
            return NovelUtils.buildStatJson(tabInfo.subType, "", tabInfo.subType);
        }
        return null;
    }

    /**
     * The reason argument does not affect what runs; a WebTabShowRunner is posted to the tracking
     * handler.
     */
    public void scheduleRefresh(String reason) {
        TrackingEventHandler.post(new WebTabShowRunner(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Wrap browser view with pull to refresh view
        if (isRefreshableTab()) {
            // Refreshable tabs return the wrapper instead of the browser view, and only the
            // non-refreshable branch attaches the view to the tracking handler.
            return wrapWithPullToRefresh(view);
        } else {
            TrackingEventHandler.attachView(view);
            return view;
        }
    }

    /**
     * Expects the view built by the superclass to be a NovelLightBrowserView, because the cast
     * below throws otherwise.
     */
    public final NovelWebTabPullToRefreshView wrapWithPullToRefresh(View browserView) {
        refreshView = new NovelWebTabPullToRefreshView(tabContext);
        refreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pulling is off at creation, so the pull-to-refresh gesture stays inactive until
        // something calls setTabEnabled or enables pulling.
        refreshView.setPullEnabled(false);
        refreshView.setHeaderEnabled(true);
        refreshView.setHeaderColor(R.color.novel_color_ffffff);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<FrameLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<FrameLayout> refreshView) {
                // With no network a toast is shown and a failure tip is given right away, and
                // refreshTab is not called.
                if (!NovelActivityUtils.isNetworkAvailable()) {
                    ToastHelper.makeToast(getContext(NovelCommonWebTab.this),
                            R.string.novel_common_net_error).show(false);
                    updateRefreshTipOf(NovelCommonWebTab.this, false);
                    return;
                }
                refreshTab(NovelCommonWebTab.this);
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<FrameLayout> refreshView) {
            }
        });
        NovelLightBrowserView bdLightBrowserView = (NovelLightBrowserView) browserView;

        NovelLightBrowserWebViewWarpper webViewWarpper = bdLightBrowserView.getBrowserWrapper();

        // The visibility listener is attached only when the browser exposes a wrapper.
        if (webViewWarpper != null && refreshView != null) {
            webViewWarpper.setPageVisibilityListener(
                    new CommonWebTabRefreshListener(this));
        }
        // The browser view is moved into the refresh view's content area, so the wrapper becomes
        // the view returned to the host.
        refreshView.getContentLayout().addView(browserView);
        return refreshView;
    }

    /**
     * Safe to call on a non-refreshable tab: it returns as soon as it finds no refresh view.
     */
    public final void updateRefreshTip(boolean succ) {

        String content = tabContext.getResources().getString(R.string.novel_recommend_refresh_tip);
        if (null == refreshView) {
            return;
        }
        refreshView.setRefreshResult(succ, content);

        FrameLayout header = refreshView.getHeaderLayout();
        if (header == null) {
            return;
        }
        final HeaderRefreshIndicator refreshOverTip =
                (HeaderRefreshIndicator) header.findViewById(R.id.refresh_over_tip);
        // The result indicator is restyled on every call so its background, text colour and 11 dp
        // icon follow the current colour resources.
        if (refreshOverTip != null && getContext() != null) {
            refreshOverTip.setBackground(
                    getContext().getResources().getDrawable(R.drawable.novel_feed_refresh_indicator_bg));
            refreshOverTip.setTextColor(ColorUtils.getColor(R.color.feed_header_refresh_result_text_color));
            Drawable leftIcon = getContext().getResources().getDrawable(R.drawable.feed_header_refresh_result);
            refreshOverTip.setDrawableAt(leftIcon,
                    0, DisplayUtils.dpToPx(11.0F), DisplayUtils.dpToPx(11.0F));
        }
    }

}
