/*
 * A Runnable that turns touch interception back on for the pull-to-refresh view and puts its
 * footer layout into the RESET state. It is the footer's counterpart to ResetStateRunnable.
 */
package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;

public class RefreshCompleteRunnable implements Runnable {
    public final PullToRefreshBase refreshView;
    public RefreshCompleteRunnable(PullToRefreshBase refreshScrollview){
        refreshView = refreshScrollview;
    }
    @Override
    public void run() {
        PullToRefreshBase.accessSetInterceptEnabled(refreshView,true);
        PullToRefreshBase.accessGetFooterLayout(refreshView).setState(EmotionType.RESET);
    }
}
