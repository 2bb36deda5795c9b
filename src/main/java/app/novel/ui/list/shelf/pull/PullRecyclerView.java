package app.novel.ui.list.shelf.pull;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingLayout;
import android.widget.LinearLayout;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;

/**
 * Wraps a RecyclerView that offers pull-from-top only; autoBuyMoreIcon may be null, and then every
 * scroll callback is skipped.
 */
@SuppressLint("ViewConstructor")
public class PullRecyclerView extends PullToRefreshBase<RecyclerView> {
    public ScrollListener autoBuyMoreIcon;
    public RecyclerView autoBuyMoreText;

    public interface ScrollListener {
        void onReachTop();

        void onScrollChange(View view, int i, int i2, int i3, int i4);
    }

    /**
     * Pulling from the end is never offered.
     */
    @Override
    public boolean isReadyForPullEnd() {
        return false;
    }

    public void setRecyclerView(RecyclerView y) {
        autoBuyMoreText = y;
    }

    public boolean isScrolledToTop() {
        if (autoBuyMoreText == null)
            return true;

        RecyclerView.Adapter<?> adapter = autoBuyMoreText.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            RecyclerView.LayoutManager layoutManager = autoBuyMoreText.getLayoutManager();
            // At top only when the first row wholly shown is row 0 (a hidden head, no height, is)
            // and the first child's top is not above the list, so a partly scrolled first row
            // blocks the pull. No list or an empty adapter counts as at
            // top.
            return (layoutManager instanceof LinearLayoutManager
                    ? ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition()
                    : 0) == 0
                    && (autoBuyMoreText.getChildCount() > 0
                    ? autoBuyMoreText.getChildAt(0).getTop()
                    : 0) >= 0;
        }
        return true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A pull-down has just settled back at the top
        if (autoBuyMoreIcon != null
                && Math.abs(t) <= 1
                && oldt < 0
                && oldt < t
                && Math.abs(getScrollY()) <= 1) {
            autoBuyMoreIcon.onReachTop();
        }
        // Runs after onReachTop, so the listener sees reach-top before this scroll change.
        if (autoBuyMoreIcon != null) {
            autoBuyMoreIcon.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The attrs passed in are not applied to this list. It is stored before returning so
        // isScrolledToTop checks this instance.
        RecyclerView autoBuyMoreText = new RecyclerView(context, null);
        setRecyclerView(autoBuyMoreText);
        setScrollingWhileRefreshingEnabled(false);
        setRefreshing(true);
        return autoBuyMoreText;
    }

    public PullRecyclerView(Context context, ScrollListener listener) {
        super(context);
        autoBuyMoreIcon = listener;
    }

    @Override
    public boolean isReadyForPullStart() {
        return isScrolledToTop();
    }

    public boolean isRefreshing() {
        return isHeaderRefreshing();
    }

    public LinearLayout headerView;
    public boolean pullEnabled;
    public String updateTime;

    /** The list inside the pull layout. */
    public RecyclerView getRecyclerView() {
        return getRefreshableView();
    }

    /** The view shown above the list while the shelf is empty (the no-book banner). */
    public PullRecyclerView setHeaderView(LinearLayout value) {
        this.headerView = value;
        return this;
    }

    /** Whether a pull from the end (load more) is offered; a pull from the top always refreshes. */
    public PullRecyclerView setPullEnabled(boolean value) {
        this.pullEnabled = value;
        setLoadEnabled(value);
        return this;
    }

    /** The "last updated" time the refresh header shows. */
    public PullRecyclerView setUpdateTime(String value) {
        this.updateTime = value;
        return this;
    }

    public LoadingLayout getLoadingLayout() {
        return getFooterLayout();
    }

    /** Starts (true) or ends (false) the header's refreshing state. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            refreshHeader();
        } else {
            completeRefresh(true);
        }
    }

    public void setScrollingWhileRefreshingEnabled(boolean flag) {
    }

    /** Ends a refresh, the header showing its result text. */
    public void showRefreshResult(boolean success, String text) {
        completeRefresh(success, text);
    }
}
