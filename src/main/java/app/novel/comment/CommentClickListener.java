/*
 * Opens a book's comment screen on click, choosing a web comment page or the write-comment screen
 * by the comment list's type and starting it from the prompt view's context.
 */
package app.novel.comment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;

public class CommentClickListener implements View.OnClickListener {

    public final PromptUpdateView promptView;
    public final CommentList commentList;

    public CommentClickListener(PromptUpdateView promptView, CommentList commentList) {
        this.promptView = promptView;
        this.commentList = commentList;
    }

    @Override
    public void onClick(View v) {
        // A gid of 0 is ignored, and a null context also skips both launches.
        long gid = promptView.getGid();
        if (0 == gid) {
            return;
        }
        if (promptView.context != null) {
            // Type "2" opens the web comment page at the list's infoCommand; any other type,
            // including empty or null, opens the write screen with the gid.
            if (!TextUtils.isEmpty(commentList.type)
                    && commentList.type.equals("2")) {
                Intent intent = new Intent(promptView.context, DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", commentList.infoCommand);
                promptView.context.startActivity(intent);
            } else {
                Intent commentIntent = new Intent(promptView.context, DiscoveryNovelWriteCommentActivity.class);
                commentIntent.putExtra("gid", gid);
                promptView.context.startActivity(commentIntent);
            }
        }
    }
}
