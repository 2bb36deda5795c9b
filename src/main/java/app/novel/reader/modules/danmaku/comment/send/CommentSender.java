package app.novel.reader.modules.danmaku.comment.send;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.comment.chapter.BulletSendRequest;
import app.danmu.send.CommentInputDialog;
import app.model.data.rules.RuleMode;
import app.novel.ad.view.tracking.event.EventBus;
import app.novel.sync.AdTaskHolder;
import app.novel.utils.NovelActivityUtils;

import com.baidu.searchbox.story.ReaderLoginActivity;

import org.json.JSONObject;

/**
 * Sends the bullet comment typed in the input card (callback) on the page it was opened for (gid, cid, si..ei of
 * json, the page the send view read): a signed-in reader's comment goes to the novel backend
 * ("sendbulletscreen"), is shown at once and the card closes; a reader not signed in is sent to the sign-in page
 * first, and the comment goes out once signed in.
 */
public final class CommentSender {
    public final CommentInputDialog callback;
    public final JSONObject json;
    public final String gid;
    public final String cid;
    public final int si;
    public final int ei;
    /** The last comment handed to the backend (null while none is in flight). */
    public BulletSendRequest sending;

    public CommentSender(JSONObject json, String gid, String cid, int si, int ei, CommentInputDialog callback) {
        this.json = json;
        this.gid = gid;
        this.cid = cid;
        this.si = si;
        this.ei = ei;
        this.callback = callback;
    }

    static Context context() {
        return bridge.impl.AppContextHolder.NovelSdk.getAppContext();
    }

    /**
     * Does nothing without a page or with an empty comment; a comment over BulletSendRequest.MAX_LENGTH is
     * refused with a toast. Not signed in: opens ReaderLoginActivity and sends once the login event comes.
     */
    public void send(String message, boolean isFromLogin) {
        if (this.json == null || TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) return;
        Context context = context();
        if (message.trim().length() > BulletSendRequest.MAX_LENGTH) {
            app.toast.ui.ToastHelper.makeText(context, "弹幕最多" + BulletSendRequest.MAX_LENGTH + "个字").show();
            return;
        }
        if (NovelActivityUtils.isLoggedIn()) {
            post(message.trim());
            return;
        }
        if (isFromLogin) {
            // the sign-in page was closed without signing in
            return;
        }
        Intent intent = new Intent(context, ReaderLoginActivity.class);
        // The request code and source label go to ReaderLoginActivity as intent extras.
        intent.putExtra("LOGIN_REQUEST_CODE", 1006);
        intent.putExtra("LOGIN_SOURCE", "弹幕发送场景");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelActivityUtils.startActivity(context, intent);
        // The listener keeps the message and sends it when the sign-in page's login event arrives (the bus delivers
        // by exact class).
        EventBus.register(LoginState.lock, ReaderLoginActivity.LoginEvent.class, new LoginListener(this, message));
    }

    void post(final String text) {
        if (sending != null) {
            return;
        }
        final BulletSendRequest request = new BulletSendRequest(gid, cid, json.optString("pn"), si, ei, text);
        sending = request;
        request.listener = new AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                sending = null;
                if (result instanceof RuleMode) {
                    CommentHelper.getInstance(context()).onSent((RuleMode) result);
                    if (callback != null) {
                        callback.clearInput();
                        callback.hideInput();
                    }
                    app.toast.ui.ToastHelper.makeText(context(), "发送成功").show();
                } else {
                    failed();
                }
            }

            @Override
            public void execute() {
                sending = null;
                failed();
            }
        };
        if (!request.executeAsync()) {
            sending = null;
            failed();
        }
    }

    static void failed() {
        app.toast.ui.ToastHelper.makeText(context(), "网络不给力，请重新尝试").show();
    }

    /** Sends the typed comment (see send). */
    public void submitComment(String message, boolean isFromLogin) {
        send(message, isFromLogin);
    }
}
