/*
 * Runnable that, when run, sets the pull-to-refresh list view's has-more-data flag to the value
 * captured at construction.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class PullRefreshRunnable implements Runnable {

    public final PullToRefreshListView listView;
    public final boolean hasMoreData;

    public PullRefreshRunnable(DiscoveryNovelCommentActivity activity, PullToRefreshListView listView, boolean hasMoreData) {
        this.listView = listView;
        this.hasMoreData = hasMoreData;
    }

    @Override
    public void run() {
        // The value is fixed at construction, so a runnable posted earlier applies the flag it was
        // built with.
        this.listView.setHasMoreData(this.hasMoreData);
    }

}
