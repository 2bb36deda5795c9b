package app.novel.comment;

import android.text.TextUtils;
import android.view.View;

import bridge.impl.NovelSdk;

/**
 * Opens url through the SDK in the owner's context. A click does nothing while ownerContext is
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
        if (owner.ownerContext != null && !TextUtils.isEmpty(url)) {
            NovelSdk.get().openUrl(owner.ownerContext, url);
        }
    }
}
