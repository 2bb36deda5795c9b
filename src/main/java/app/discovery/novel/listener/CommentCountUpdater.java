/*
 * Builds a comment-count suffix from the activity's comment count and appends it to the localized
 * all-comments label, setting the result as the title bar's search hint.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.example.novelaarmerge.R;

public class CommentCountUpdater implements Runnable {
    public final DiscoveryNovelCommentActivity activity;

    public CommentCountUpdater(DiscoveryNovelCommentActivity activity_) {
        activity = activity_;
    }

    @Override
    public void run() {

        String countText = "(" + DiscoveryNovelCommentActivity.getCommentCount(activity) + ")";
        // Only counts above 999 are capped: 1000 gives "(999+)", while 999 stays "(999)".
        if (DiscoveryNovelCommentActivity.getCommentCount(activity) > 999) {
            countText = "(999+)";
        }

        DiscoveryNovelCommentActivity.getTitleBar(activity).setSearchHint(activity.getString(R.string.novel_all_comment) + countText);
    }
}
