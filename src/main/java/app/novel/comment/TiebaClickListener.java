/*
 * Opens a URL through NovelUtils when the last-page comment view is clicked, or shows a tip toast
 * when NovelUtils reports the version unsupported.
 */
package app.novel.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;

public class TiebaClickListener implements View.OnClickListener {

    public final LastPageCommentView commentView;
    public final String url;
    public final Context context;

    public TiebaClickListener(LastPageCommentView commentView, String url, Context context) {
        this.commentView = commentView;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A null comment view context or empty url makes the click a no-op; the version check and
        // toast use the constructor's context, while the URL opens in the comment view's context.
        if (commentView.context != null && !TextUtils.isEmpty(url)) {
            if (NovelUtils.isVersionSupported(context)) {
                NovelUtils.openUrl(commentView.context, url);
            } else {
                // Display tip
                ToastHelper.makeText(
                        context.getApplicationContext(),
                        R.string.novel_tieba_plugin_version_tip
                ).setDuration(3).show(false);
            }
        }
    }
}
