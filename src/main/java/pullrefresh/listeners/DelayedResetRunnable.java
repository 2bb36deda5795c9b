package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class DelayedResetRunnable implements Runnable {

    public final PullToRefreshBase refreshView;

    public DelayedResetRunnable(PullToRefreshBase instance) {
        refreshView = instance;
    }

    @Override
    public void run() {
        // The reset is queued before completeRefresh runs and fires after getSmoothScrollDuration() via
        // ResetStateRunnable.
        refreshView.postDelayed(new ResetStateRunnable(this), refreshView.getSmoothScrollDuration());
        refreshView.completeRefresh(true);
    }
}
