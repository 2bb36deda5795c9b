/*
 * Runs once a comment has been sent. It shows a success toast, hides the activity's loading view,
 * then passes the comment back to the caller in an Intent extra and closes the activity.
 */
package app.discovery.novel.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.example.novelaarmerge.R;

import app.toast.ui.ToastHelper;
import app.lifecycle.NovelSlideActivity;
import app.novel.model.CommentItem;

public class CommentSentRunnable implements Runnable {
    public final CommentItem comment;
    public final DiscoveryNovelWriteCommentActivity activity;

    public CommentSentRunnable(DiscoveryNovelWriteCommentActivity activityRef, CommentItem commentRef) {
        activity = activityRef;
        comment = commentRef;
    }

    @Override
    public void run() {
        ToastHelper.makeText((NovelSlideActivity) activity, activity.getResources().getString(
                R.string.novel_comment_send_suc)).setCancelable(false);
        DiscoveryNovelWriteCommentActivity.getLoadingView(activity).setVisibility(View.GONE);
        Intent data = new Intent();
        // putExtra accepts the CommentItem only because it matches one of Intent's extra types,
        // such as Parcelable or Serializable, and the caller reads it back under this key.
        data.putExtra("KEY_COMMENT_CONTENT", comment);
        // The result is set before finish() so the caller receives the comment under
        // KEY_COMMENT_CONTENT.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
