/*
 * A Runnable that passes the pull-to-refresh view to its refresh listener's onRefresh. The
 * listener is looked up when the runnable runs, not when it is built.
 */
package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class ScrollHelperRunnable implements Runnable {

    public final PullToRefreshBase refreshView;

    public ScrollHelperRunnable(PullToRefreshBase instance) {
        refreshView = instance;
    }

    @Override
    public void run() {
        PullToRefreshBase.accessGetRefreshListener(refreshView).onRefresh(refreshView);
    }
}
