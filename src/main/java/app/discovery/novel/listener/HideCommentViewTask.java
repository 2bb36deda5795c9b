/*
 * Runnable that hides the write-comment activity's comment view and turns off loading on the toast
 * fetched for this activity and comment id.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

import app.toast.ui.ToastHelper;

public class HideCommentViewTask implements Runnable {
    public final DiscoveryNovelWriteCommentActivity activity;
    public final String commentId;

    public HideCommentViewTask(DiscoveryNovelWriteCommentActivity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void run() {
        // GONE also removes the view from layout, not just from drawing.
        DiscoveryNovelWriteCommentActivity.getCommentView(activity).setVisibility(View.GONE);
        ToastHelper.getToast(activity, commentId).loading(false);
    }


}
