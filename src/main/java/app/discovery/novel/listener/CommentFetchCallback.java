/*
 * Handles the result of a comment request for the write-comment screen. If the record list has at
 * least one item, the first item gets the locally typed content and is shown by the activity. A
 * null or empty result, or a call to execute(), shows the network-error string instead.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import app.novel.model.CommentItem;
import app.novel.model.RecordList;
import app.novel.sync.AdTaskHolder;

public class CommentFetchCallback implements AdTaskHolder.ResultListener<RecordList> {
    public final String content;
    public final DiscoveryNovelWriteCommentActivity activity;

    public CommentFetchCallback(DiscoveryNovelWriteCommentActivity activityRef, String contentRef) {
        activity = activityRef;
        content = contentRef;
    }

    @Override
    public void onResult(RecordList data) {
        if (data != null && data.adsByPosition != null && data.adsByPosition.size() > 0) {
            CommentItem object = data.adsByPosition.get(0);
            // Replaces the returned item's text with the content captured at construction.
            object.content = content;
            DiscoveryNovelWriteCommentActivity.showComment(activity, object);
        } else {
            DiscoveryNovelWriteCommentActivity.showError(activity, activity.getString(R.string.novel_net_error));
        }
    }

    @Override
    public void execute() {
        DiscoveryNovelWriteCommentActivity.showError(activity, activity.getString(R.string.novel_net_error));
    }
}
