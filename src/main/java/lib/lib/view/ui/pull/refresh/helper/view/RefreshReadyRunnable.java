package lib.lib.view.ui.pull.refresh.helper.view;

public class RefreshReadyRunnable {
    public PullToRefreshBase<T> pullToRefreshBase;

    public RefreshReadyRunnable(PullToRefreshBase<T> pullToRefreshBase) {
        this.pullToRefreshBase = pullToRefreshBase;
    }
}
