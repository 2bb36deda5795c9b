package app.novel.reader.modules.danmaku.comment.send;

import app.novel.util.NovelUtils;

import android.content.Intent;

import app.novel.bookshelf.tasks.ShelfItemBase;
import app.novel.utils.NovelActivityUtils;
import app.novel.ad.view.tracking.event.EventBus;
import app.danmu.send.CommentInputDialog;

import com.baidu.searchbox.story.ReaderLoginActivity;

import org.json.JSONObject;

public final class CommentSender {
    public final CommentInputDialog callback;
    public final JSONObject json;
    public final int page;
    public final int position;
    public final String content;
    public final String source;

    public CommentSender(JSONObject json, String content, String source, int page, int position, CommentInputDialog callback) {
        this.json = json;
        this.content = content;
        this.source = source;
        this.page = page;
        this.position = position;
        this.callback = callback;
    }

    /**
     * Does nothing without JSON. Otherwise it either shows a toast or opens ReaderLoginActivity
     * and waits for a ShelfItemBase event.
     */
    public void send(String message, boolean isFromLogin) {
        if (this.json == null) return;
        android.content.Context context = bridge.impl.AppContextHolder.NovelSdk.getAppContext();
        if (NovelActivityUtils.isLoggedIn()) {
            // No bullet-comment backend answers a send, so a signed-in send ends in the network
            // failure toast.
            app.toast.ui.ToastHelper.makeText(context, "网络不给力，请重新尝试").show();
            return;
        }
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        // The request code and source label go to ReaderLoginActivity as intent extras.
        intent.putExtra("LOGIN_REQUEST_CODE", 1006);
        intent.putExtra("LOGIN_SOURCE", "弹幕发送场景");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelActivityUtils.startActivity(context, intent);
        // The listener is registered only after the activity starts. It keeps the message for when
        // the event arrives.
        EventBus.register(LoginState.lock, ShelfItemBase.class, new LoginListener(this, message));
    }


    /** Sends the typed comment (see send). */
    public void submitComment(String message, boolean isFromLogin) {
        send(message, isFromLogin);
    }
}
