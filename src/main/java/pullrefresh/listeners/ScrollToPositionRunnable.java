/*
 * Refreshes the header, then scrolls the pull-to-refresh view to minus the header's release
 * height, so the header shows at that height. After that it posts an optional follow-up action on
 * the view.
 */
package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class ScrollToPositionRunnable implements Runnable {

    public final PullToRefreshBase refreshView;
    public final boolean smoothScroll;
    public final Runnable onFinished;

    public ScrollToPositionRunnable(PullToRefreshBase instance, boolean smooth, Runnable onFinish) {
        refreshView = instance;
        smoothScroll = smooth;
        onFinished = onFinish;
    }

    @Override
    public void run() {
        int position = -PullToRefreshBase.accessGetHeaderLayout(refreshView).getReleaseHeight();
        // The second argument passed to the scroll is 300 for a smooth scroll and 0 otherwise.
        int newPosition = smoothScroll ? 300 : 0;
        refreshView.refreshHeader();
        PullToRefreshBase.accessSmoothScrollTo(refreshView, position, newPosition);
        if (onFinished != null) {
            refreshView.post(onFinished);
        }
    }
}
