package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class DelayedResetRunnable implements Runnable {

    public final PullToRefreshBase refreshView;

    public DelayedResetRunnable(PullToRefreshBase instance) {
        refreshView = instance;
    }

    @Override
    public void run() {
        // The reset is queued before onRefreshComplete runs and fires after getResetDelay() via
        // ResetStateRunnable.
        refreshView.postDelayed(new ResetStateRunnable(this), refreshView.getResetDelay());
        refreshView.onRefreshComplete();
    }
}
