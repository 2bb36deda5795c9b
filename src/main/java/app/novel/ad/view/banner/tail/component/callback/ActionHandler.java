package app.novel.ad.view.banner.tail.component.callback;

import android.text.TextUtils;

import app.model.data.ItemFlags;
import app.novel.model.AdItem;
import app.novel.util.NovelUtils;

/**
 * What a tap on a playing video ad does: opens the ad (its deeplink, else its button scheme).
 */
public class ActionHandler {
    public final boolean vertical;
    public final AdItem adItem;
    public final String source;
    public final ItemFlags flags;

    public ActionHandler(boolean vertical, AdItem adItem, String source, ItemFlags flags) {
        this.vertical = vertical;
        this.adItem = adItem;
        this.source = source;
        this.flags = flags;
    }

    public void onAdClick() {
        if (adItem == null) {
            return;
        }
        String scheme = !TextUtils.isEmpty(adItem.deeplinkCmd) ? adItem.deeplinkCmd
                : adItem.videoInfo != null ? adItem.videoInfo.bannerButtonScheme : null;
        if (!TextUtils.isEmpty(scheme)) {
            NovelUtils.sendStatistic(scheme);
        }
    }
}
