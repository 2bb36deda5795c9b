/*
 * Opens a comment's URL through NovelUtils on click, or shows a tip toast when NovelUtils reports
 * the version unsupported.
 */
package app.novel.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;

public class CommentTiebaClickListener implements View.OnClickListener {

    public final CommentItemHolder holder;
    public final String url;
    public final Context context;

    public CommentTiebaClickListener(CommentItemHolder holder, String url, Context context) {
        this.holder = holder;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Both the holder's context and a non-empty url are needed, otherwise the click does
        // nothing; the version check uses the constructor's context while the URL opens in the
        // holder's context.
        if (holder.context != null && !TextUtils.isEmpty(url)) {
            if (NovelUtils.isVersionSupported(context)) {
                NovelUtils.openUrl(holder.context, url);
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
