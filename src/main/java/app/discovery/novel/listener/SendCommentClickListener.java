/*
 * Forwards each click on a view to the write-comment activity's static startWriteComment, passing
 * the activity given at construction.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class SendCommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelWriteCommentActivity activity;

    public SendCommentClickListener(DiscoveryNovelWriteCommentActivity discoveryNovelWriteCommentActivity) {
        this.activity = discoveryNovelWriteCommentActivity;
    }

    @Override
    public void onClick(View v) {
        // The click's View is ignored; only the stored activity is passed.
        DiscoveryNovelWriteCommentActivity.startWriteComment(this.activity);
    }
}
