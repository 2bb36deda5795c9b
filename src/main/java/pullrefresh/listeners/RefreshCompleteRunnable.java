package pullrefresh.listeners;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshBase;

public class RefreshCompleteRunnable implements Runnable {
    public final PullToRefreshBase refreshView;
    public RefreshCompleteRunnable(PullToRefreshBase refreshScrollview){
        refreshView = refreshScrollview;
    }
    @Override
    public void run() {
        // Same steps as ResetStateRunnable, but the footer is reset instead of the header.
        PullToRefreshBase.setTouchEnabled(refreshView,true);
        PullToRefreshBase.getFooterLayout(refreshView).setState(EmotionType.RESET);
    }
}
