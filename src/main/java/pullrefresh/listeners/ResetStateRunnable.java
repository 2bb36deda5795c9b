/*
 * Queued by DelayedResetRunnable, and uses that runnable's view. It turns interception back on and
 * returns the header layout to the RESET state.
 */
package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;
import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;

public class ResetStateRunnable implements Runnable {
    public final DelayedResetRunnable target;

    public ResetStateRunnable(DelayedResetRunnable target) {
        this.target=target;
    }

    @Override
    public void run() {
        PullToRefreshBase.accessSetInterceptEnabled(target.refreshView,true);
        PullToRefreshBase.accessGetHeaderLayout(target.refreshView).setState(EmotionType.RESET);
    }
}
