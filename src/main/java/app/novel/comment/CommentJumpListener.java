/*
 * Handles a click by opening the web comment screen for one comment list, passing that list's
 * listCommand as the start URL extra and logging the URL when SDK debugging is on.
 */
package app.novel.comment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;

import app.encoding.util.Utils;
import bridge.impl.NovelSdk;

public class CommentJumpListener implements View.OnClickListener {
    public final LastPageCommentView commentView;
    public final CommentList entry;

    public CommentJumpListener(LastPageCommentView commentView, CommentList commentList) {
        this.commentView = commentView;
        this.entry = commentList;
    }

    @Override
    public void onClick(View view) {
        // The context is read from the owning view when the click happens; when it is null, the
        // click does nothing.
        if (commentView.context != null) {
            Intent intent = new Intent(commentView.context, DiscoveryNovelWebCommentActivity.class);
            intent.putExtra("bdsb_light_start_url", entry.listCommand);

            if (NovelSdk.debugEnabled) {
                Log.d("commentsLayoutManager", Utils.newBuilder("lastpage jump h5 comment url: ").append(entry.listCommand).toString());
            }

            commentView.context.startActivity(intent);
        }
    }
}
