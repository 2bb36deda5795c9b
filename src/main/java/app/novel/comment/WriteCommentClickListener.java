/*
 * On click, opens the write-comment screen and passes the owning view's gid as the "gid" extra.
 * Nothing happens while the owner's context is null.
 */
package app.novel.comment;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class WriteCommentClickListener implements View.OnClickListener {
    public final LastPageCommentView owner;

    public WriteCommentClickListener(LastPageCommentView lastPageCommentView) {
        owner = lastPageCommentView;
    }

    public void onClick(View v) {
        if (owner.context != null) {
            Intent intent = new Intent(owner.context, DiscoveryNovelWriteCommentActivity.class);
            intent.putExtra("gid", owner.getGid());
            owner.context.startActivity(intent);
        }
    }
}
