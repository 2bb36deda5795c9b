/*
 * Handles action-bar menu taps on the novel detail page: an entry whose delegate type is 9 closes
 * the menu and then triggers the activity's share.
 */
package app.discovery.novel.listener;

import android.view.View;

import titlebar.ActionBarHolder;
import app.novel.ad.ThemeSupport;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailClickListener implements ThemeSupport {
    public final DiscoveryNovelDetailActivity activity;

    public boolean onItemClick(View view, ActionBarHolder holder) {
        // A missing delegate counts as type 0, so it never reaches the share path.
        if (9 == (holder.delegate != null ? holder.delegate.type : 0)) {
            activity.dismissMenu();
            // No host share handler is registered, so share gets null (the page shares its URL).
            activity.share(null);
        }
        return false;
    }

    public DetailClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public void onDetailClick(View view, ActionBarHolder actionBarHolder) {
    }
}
