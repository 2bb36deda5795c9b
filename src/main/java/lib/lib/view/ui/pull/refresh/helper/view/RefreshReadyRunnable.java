package lib.lib.view.ui.pull.refresh.helper.view;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

/**
 * Run when the header has shown its "refresh done" state: touches are taken again and the header
 * scrolls back out of sight.
 */
public class RefreshReadyRunnable implements Runnable {
    public PullToRefreshBase<?> pullToRefreshBase;

    public RefreshReadyRunnable(PullToRefreshBase<?> pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
    }

    @Override
    public void run() {
        if (pullToRefreshBase == null) {
            return;
        }
        PullToRefreshBase.accessSetInterceptEnabled(pullToRefreshBase, true);
        pullToRefreshBase.resetHeader();
    }
}
