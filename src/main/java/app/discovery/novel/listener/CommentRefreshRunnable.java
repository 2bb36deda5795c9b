/*
 * Resets the footer of the pull-to-refresh list handed to the constructor whenever it runs; the
 * activity argument is accepted but not stored, so only the list is touched.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.PullToRefreshListView;

public class CommentRefreshRunnable implements Runnable {
    public final PullToRefreshListView listView;
    public CommentRefreshRunnable(DiscoveryNovelCommentActivity activity, PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.resetFooter();
    }
}
