/*
 * Opens the stored url as a sub page on click, by way of a fresh NovelCoreJsInterface built on the
 * holder's context.
 */
package app.novel.comment;


import app.novel.detail.js.NovelCoreJsInterface;
import android.content.Context;
import android.view.View;

import app.novel.ad.ThemeSupport;

public class SubPageClickListener implements View.OnClickListener {

    public final RecommendBookHolder holder;
    public final String url;

    public SubPageClickListener(RecommendBookHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Context context = holder.context;
        // Without a holder context the click does nothing.
        if (context != null) {
            new app.novel.detail.js.NovelCoreJsInterface(context, null).openSubPage(url);
        }
    }
}
