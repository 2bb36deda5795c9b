/*
 * Opens the write-comment screen, forwarding the gid extra from the comment activity's own intent.
 */
package app.discovery.novel.listener;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener implements View.OnClickListener {
    public final DiscoveryNovelCommentActivity activity;

    public WriteCommentClickListener(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View obj) {
        Intent intent = new Intent(activity, DiscoveryNovelWriteCommentActivity.class);
        // A missing gid is forwarded as -1; request code 0 lets the comment activity receive the
        // write screen's result through onActivityResult.
        intent.putExtra("gid", activity.getIntent().getLongExtra("gid", -1));
        activity.startActivityForResult(intent, 0);
    }
}
