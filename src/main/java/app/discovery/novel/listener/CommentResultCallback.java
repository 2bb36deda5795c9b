/*
 * Relays the outcome of an AdTaskHolder task to the comment activity. execute posts a message with
 * what 2 to the activity's handler. onResult reads a NamedCount, and if its count is zero and its
 * name is non-empty, it stores, saves and shows that name. Whether or not the count is zero,
 * onResult then tells the activity that the user-name request has finished.
 */
package app.discovery.novel.listener;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;

import app.novel.util.NovelUtils;
import app.novel.model.NamedCount;
import app.novel.sync.AdTaskHolder;

public class CommentResultCallback implements AdTaskHolder.ResultListener {
    public final DiscoveryNovelCommentActivity activity;

    @Override // app.novel.sync.AdTaskHolder.ResultListener
    public void execute() {
        Message msg = Message.obtain();
        msg.what = 2;
        DiscoveryNovelCommentActivity.getHandler(this.activity).sendMessage(msg);
    }

    @Override // app.novel.sync.AdTaskHolder.ResultListener
    public void onResult(Object result) {
        NamedCount namedCount = (NamedCount) result;
        if (namedCount.getCount() == 0) {
            DiscoveryNovelCommentActivity.setUserName(this.activity, namedCount.getName());
            // The check reads back the name that was just stored on the activity, so a null or
            // empty name in the result is stored but is neither saved through NovelUtils nor shown
            // in the view.
            if (!TextUtils.isEmpty(DiscoveryNovelCommentActivity.getUserName(this.activity))) {
                NovelUtils.saveUserName(this.activity, DiscoveryNovelCommentActivity.getUserName(this.activity));
                DiscoveryNovelCommentActivity.getUserNameView(this.activity).setUserName(DiscoveryNovelCommentActivity.getUserName(this.activity));
            }
        }
        DiscoveryNovelCommentActivity.onUserNameRequestFinished(this.activity);
    }

    public CommentResultCallback(DiscoveryNovelCommentActivity activity) {
        this.activity = activity;
    }
}
