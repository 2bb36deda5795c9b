/*
 * Handles the comment button by opening the comment input for a signed-in user and asking for
 * login otherwise.
 */
package app.discovery.novel.listener;

import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import app.novel.util.NovelUtils;

/**
 * CommentClickListener - 评论点击监听器
 */
public class CommentClickListener implements View.OnClickListener {
    
    public final DiscoveryNovelCommentActivity commentActivity;
    
    public CommentClickListener(DiscoveryNovelCommentActivity activity) {
        this.commentActivity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 检查用户是否已登录
        if (!TextUtils.isEmpty(NovelUtils.getUserName(commentActivity))) {
            DiscoveryNovelCommentActivity.showCommentInput(commentActivity);
        } else {
            // A null user name and an empty user name both count as signed out and lead here.
            DiscoveryNovelCommentActivity.requestLogin(commentActivity);
        }
    }
}
