package app.discovery.novel.listener;

import android.view.View;

import titlebar.ActionBarHolder;
import app.novel.ad.ThemeSupport;
import bridge.impl.NovelSdk;
import bridge.novel.api.share.handler.DefaultShareHandler;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailClickListener implements ThemeSupport {
    public final DiscoveryNovelDetailActivity activity;

    public boolean onItemClick(View view, ActionBarHolder holder) {
        // Only type 9 is handled; a missing delegate counts as type 0 and does nothing.
        if (9 == (holder.delegate != null ? holder.delegate.type : 0)) {
            activity.dismissMenu();
            NovelEventHandler handler = NovelSdk.getEventMarker().handler;
            // With no handler, share gets null; any other handler must be a DefaultShareHandler or
            // the cast fails.
            activity.share(handler != null ? ((DefaultShareHandler) handler).getShareScript() : null);
        }
        return false;
    }

    public DetailClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    public void onDetailClick(View view, ActionBarHolder actionBarHolder) {
    }
}
