/*
 * A Runnable that asks the given pull-to-refresh view for a fresh layout pass when it runs.
 */
package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class LayoutRequester implements Runnable {

    public final PullToRefreshBase refreshView;

    public LayoutRequester(PullToRefreshBase instance) {
        refreshView = instance;
    }

    @Override
    public void run() {
        refreshView.requestLayout();
    }
}
