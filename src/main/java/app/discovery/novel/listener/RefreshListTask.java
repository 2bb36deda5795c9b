/*
 * Runnable that sets whether the comment list's footer is enabled, using the flag captured when
 * the task was built.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class RefreshListTask implements Runnable {
    public final PullToRefreshListView complainList;
    public final boolean havePreload;

    /**
     * The activity argument is not kept; only the list and the flag are used.
     */
    public RefreshListTask(DiscoveryNovelCommentActivity discoveryNovelCommentActivity, PullToRefreshListView pullToRefreshListView, boolean z) {
        this.complainList = pullToRefreshListView;
        this.havePreload = z;
    }

    @Override
    public void run() {
        this.complainList.setFooterEnabled(this.havePreload);
    }
}
