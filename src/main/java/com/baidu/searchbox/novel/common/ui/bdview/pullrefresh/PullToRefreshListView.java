/*
 * Adds pull-to-refresh and load-more behavior to a ListView built by createRefreshableView. The
 * list reports its scroll events to this class. When scrolling settles or flings at the end of the
 * list, the footer is enabled and not marked as out of data, it calls onPullUpToRefresh, which
 * sets refreshing state and posts the listener call after the refresh delay. resetFooter ends that
 * cycle, and setHasMoreData blocks or allows the next one. Callers who need scroll events must
 * register them with setUserScrollListener, because the list has one scroll listener slot and this
 * class occupies it.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;
import pullrefresh.listeners.RefreshCompleteRunnable;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    /**
     * Set only through setListView from createRefreshableView, so the readiness checks need that
     * call to have run first.
     */
    public ListView listView;
    /**
     * Footer owned by this class, separate from the inherited super.footerLayout; setFooterEnabled
     * creates it lazily and adds it to the list once.
     */
    public LoadingLayout footerLayout;
	/**
	 * Receives every scroll callback after this class has handled it.
	 */
	public AbsListView.OnScrollListener userScrollListener;
    public PullToRefreshListView(Context context) {
        super(context, null);
        setScrollingWhileRefreshingEnabled(false);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollingWhileRefreshingEnabled(false);
    }

    /**
     * 判断是否达到最顶部
     *
     * 没有数据，或第一条数据的顶部完全可见时
     */
    @Override
    public boolean isReadyForPullStart() {

        Adapter adapter = listView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // With no laid-out children the top counts as 0, so being at position 0 alone decides
            // the result.
            int firstVisibleChildTop = listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0;
            if (firstVisibleChildTop >= 0 && listView.getFirstVisiblePosition() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReadyForPullEnd() {
        Adapter adapter = listView.getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        }

        int lastItemPosition = adapter.getCount() - 1;
        int lastVisiblePosition = listView.getLastVisiblePosition();

        // The item before the last also qualifies: with 10 items (last index 9), a last visible
        // position of 8 passes this check.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            int childCount = listView.getChildCount();
            // Clamped so getChildAt stays within the laid-out children even if the position
            // difference exceeds the child count.
            int index = Math.min(childIndex, childCount - 1);
            View lastVisibleChild = listView.getChildAt(index);

            if (lastVisibleChild != null && lastVisibleChild.getBottom() <= listView.getBottom()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new ListView(context);
        // Registering here takes the list's only scroll listener slot, so other listeners go
        // through userScrollListener.
        lv.setOnScrollListener(this);
        setListView(lv);
        return lv;
    }

    @Override
    public void onPullUpToRefresh() {
        // A second trigger while already refreshing skips the state change and listener call, but
        // the footer below is still set to REFRESHING.
        if (!isRefreshing()) {
            footerState = EmotionType.REFRESHING;
            setState(footerState, false);

            if (super.footerLayout != null) {
                super.footerLayout.setState(EmotionType.REFRESHING);
            }

            if (null != refreshListener) {
                // The listener runs later through postDelayed, after getRefreshDelay, rather than
                // inside this call.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshListener.onPullUpToRefresh(PullToRefreshListView.this);
                    }
                }, getRefreshDelay());
            }
        }

        if (null != footerLayout) {
            footerLayout.setState(EmotionType.REFRESHING);
        }
    }

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // 加载更多被允许&&可以被触发
        if (isFooterEnabled()) {
            // A footer in NO_MORE_DATA, set through setHasMoreData(false), stops further load-more
            // triggers; having no footer counts as refreshable.
            boolean isRefreshable = !(null != footerLayout && footerLayout.getState() == EmotionType.NO_MORE_DATA);

            // Dragging with a finger alone never triggers; only settling to idle or starting a
            // fling while at the end does.
            if (isRefreshable && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) && isReadyForPullEnd()) {
                onPullUpToRefresh();
            }
        }
        if(userScrollListener != null){
	        userScrollListener.onScrollStateChanged(view,scrollState);
        }
    }

    /**
     * 重置footview。
     *
     * 1、设置底部刷新状态为RESET。 2、获取刷新状态，设置为非刷新状态。
     */
    public void resetFooter() {
        // The refreshing teardown runs only while refreshing, but the footer view is reset either
        // way.
        if (isRefreshing()) {
            setState(footerState = EmotionType.RESET, false);
            postDelayed(new RefreshCompleteRunnable(this), getRefreshDelay());
            finishRefreshing();
            isBeingDragged = false;
        }
        if (null != footerLayout) {
            footerLayout.setState(EmotionType.RESET);
        }
    }

    @Override
    public void setFooterEnabled(boolean enabled) {
        // Passing the current value does nothing, so the footer is added to the list at most once.
        if (isFooterEnabled() != enabled) {
            loadEnabled = enabled;

            LoadingLayout footerLoadingLayout = null;

            if (enabled) {
                if (null == footerLayout) {
                    footerLayout = new FooterLoadingLayout(getContext());
                    footerLoadingLayout = footerLayout;
                    // Added as a non-selectable footer with no data object.
                    listView.addFooterView(footerLoadingLayout, null, false);
                }
                footerLoadingLayout = footerLayout;
            } else {
                if (null == footerLayout) {
                    // Disabling before a footer exists only records the flag.
                    return;
                }
                footerLoadingLayout = footerLayout;
            }
            footerLoadingLayout.setLoadingShown(enabled ? true : false);
        }
    }

    @Override
    public LoadingLayout getLoadingLayout() {
        // Falls back to the inherited footer when this class's footer is disabled.
        return isFooterEnabled() ? footerLayout : super.footerLayout;
    }

    public void setListView(ListView lv) {
        this.listView = lv;
    }

	public void setHasMoreData(boolean enabled) {
        if (null != footerLayout) {
            // With the footer enabled, getLoadingLayout returns this same footer, so it receives
            // the same state twice.
            footerLayout.setState(enabled ? EmotionType.RESET : EmotionType.NO_MORE_DATA);
        }

        LoadingLayout container = getLoadingLayout();
        if (null != container) {
            container.setState(enabled ? EmotionType.RESET : EmotionType.NO_MORE_DATA);
        }
    }

    @Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if(userScrollListener != null){
			userScrollListener.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
		}
	}
	public void setUserScrollListener(AbsListView.OnScrollListener onScrollListener){
		this.userScrollListener = onScrollListener;
	}
}
