/*
 * Merges a page of loaded comments into the comment activity's state and drives its list footer
 * and UI handler. onCommentsLoaded drops comments whose ids are already in the activity's seen-id
 * set, records each new id and the largest numeric id, and appends the rest. It then updates the
 * has-more flag, the footer and the pull-to-refresh state. When something changed, it sorts the
 * list with the activity's time comparator and posts message 0. execute sets the footer to loading
 * and posts message 2 only while the comment list is still empty.
 */
package app.discovery.novel.listener;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import java.util.Collections;
import java.util.List;

import app.novel.model.CommentItem;
import app.novel.model.RecordList;
import app.novel.sync.AdTaskHolder;

public class CommentsLoadCallback implements AdTaskHolder.ResultListener {
    public final DiscoveryNovelCommentActivity commentActivity;

    public CommentsLoadCallback(DiscoveryNovelCommentActivity activity) {
        this.commentActivity = activity;
    }

    @Override
    public void execute() {
        DiscoveryNovelCommentActivity.setFooterLoading(commentActivity, DiscoveryNovelCommentActivity.getListView(commentActivity), true);
        DiscoveryNovelCommentActivity.refreshFooter(commentActivity, DiscoveryNovelCommentActivity.getListView(commentActivity));
        // Message 2 goes out only when nothing has been shown yet; once the list holds any
        // comment, execute only refreshes the footer.
        if ( DiscoveryNovelCommentActivity.getCommentList(commentActivity).size() > 0) {
            return;
        }
        Message message = Message.obtain();
        message.what = 2;
        DiscoveryNovelCommentActivity.getUiHandler(commentActivity).sendMessage(message);
    }

    @Override
    public void onCommentsLoaded(Object result) {
        RecordList data = (RecordList) result;
        if (data == null || data.adsByPosition == null) {
            return;
        }
        List<CommentItem> comments = data.adsByPosition;
        // page size as delivered, before duplicates are dropped
        int loadedCount = comments.size();
        // Removing in place and stepping i back keeps the next item from being skipped: with [a,
        // b, c] and b already seen, b is removed at i = 1, i drops to 0, and the loop goes on to c
        // at index 1.
        for (int i = 0; i < comments.size(); i++) {
            String id = comments.get(i).id;
            if (DiscoveryNovelCommentActivity.getSeenIds(commentActivity).contains(id)) {
                // drop comments that are already shown
                comments.remove(i);
                i--;
            } else {
                try {
                    // An id that does not parse as an integer is logged and never raises the max
                    // id, but it is still added to the seen set below.
                    int num = Integer.parseInt(id);
                    if (num > DiscoveryNovelCommentActivity.getMaxId(commentActivity)) {
                        DiscoveryNovelCommentActivity.setMaxId(commentActivity, num);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                DiscoveryNovelCommentActivity.getSeenIds(commentActivity).add(id);
            }
        }
        DiscoveryNovelCommentActivity.getCommentList(commentActivity).addAll(comments);
        DiscoveryNovelCommentActivity.setHasMore(commentActivity, data.hasMore);
        DiscoveryNovelCommentActivity.updateList(commentActivity);
        if (loadedCount > 0) {
            DiscoveryNovelCommentActivity.onNewItems(commentActivity);
        }
        // The test uses the delivered count, duplicates included, so a page of 20 with five
        // repeats still keeps the footer loading; fewer than 20 is taken as the end, and
        // pull-to-refresh is turned off.
        if (loadedCount < 20) {
            DiscoveryNovelCommentActivity.setFooterLoading(commentActivity, DiscoveryNovelCommentActivity.getListView(commentActivity), false);
            DiscoveryNovelCommentActivity.setPullToRefreshEnabled(commentActivity, DiscoveryNovelCommentActivity.getListView(commentActivity), false);
        } else {
            DiscoveryNovelCommentActivity.setFooterLoading(commentActivity, DiscoveryNovelCommentActivity.getListView(commentActivity), true);
        }
        DiscoveryNovelCommentActivity.refreshFooter(commentActivity, DiscoveryNovelCommentActivity.getListView(commentActivity));
        // Sorting and posting happen when the list is still empty or this page added at least one
        // new comment; a page made only of duplicates changes nothing on screen.
        if (DiscoveryNovelCommentActivity.getCommentList(commentActivity).size() <= 0 || comments.size() != 0) {
            Collections.sort(DiscoveryNovelCommentActivity.getCommentList(commentActivity), DiscoveryNovelCommentActivity.getTimeComparator(commentActivity));
            Message message = Message.obtain();
            message.what = 0;
            DiscoveryNovelCommentActivity.getUiHandler(commentActivity).sendMessage(message);
        }
    }
}
