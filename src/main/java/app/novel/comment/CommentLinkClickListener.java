package app.novel.comment;

import app.novel.util.NovelUtils;

import android.text.TextUtils;
import android.view.View;

import bridge.impl.NovelSdk;

/**
 * Opens url through the SDK in the owner's context. A click does nothing while context is
 * null or url is empty.
 */
public class CommentLinkClickListener implements View.OnClickListener {

    public final LastPageCommentView owner;
    public final String url;

    public CommentLinkClickListener(LastPageCommentView owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (owner.context != null && !TextUtils.isEmpty(url)) {
            NovelUtils.openUrl(owner.context, url);
        }
    }
}
