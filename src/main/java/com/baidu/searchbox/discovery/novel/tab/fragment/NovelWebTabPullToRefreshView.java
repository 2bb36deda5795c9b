package com.baidu.searchbox.discovery.novel.tab.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * Pull-to-refresh around a web tab's page: pulling the page down at its top refreshes it.
 */
public class NovelWebTabPullToRefreshView extends PullToRefreshBase<FrameLayout> {

    public NovelWebTabPullToRefreshView(Context context) {
        super(context);
    }

    public NovelWebTabPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout createRefreshableView(Context context, AttributeSet attrs) {
        return new FrameLayout(context);
    }

    /** The page may be pulled down once it is scrolled to its top. */
    @Override
    public boolean isReadyForPullStart() {
        FrameLayout content = getRefreshableView();
        View page = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        return page == null || !page.canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }

    /** Where the page's view goes. */
    public FrameLayout getContentLayout() {
        return getRefreshableView();
    }

    public void setPullEnabled(boolean enabled) {
        setLoadEnabled(enabled);
    }

    public void setHeaderEnabled(boolean enabled) {
        setRefreshEnabled(enabled);
    }

    public void setHeaderColor(int colorRes) {
        setHeaderColorRes(colorRes);
    }

    public void setHeaderBackgroundColorRes(int colorRes) {
        if (getHeaderLayout() != null) {
            getHeaderLayout().setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    /** Shows the refreshing header now (or after a delay). */
    public void setRefreshing(boolean refreshing, long delayMillis) {
        if (!refreshing) {
            completeRefresh(true);
        } else if (delayMillis <= 0) {
            refreshHeader();
        } else {
            postDelayed(this::refreshHeader, delayMillis);
        }
    }

    /** Ends the refresh, the header showing the result text. */
    public void setRefreshResult(boolean success, String text) {
        completeRefresh(success, text);
    }
}
