package app.novel.ad.view.banner.tail.component.callback;

import app.novel.ad.view.tracking.event.NovelEventCenter;
import app.novel.model.AdItem;

/**
 * The play events of a video ad (started, ended) as its statistics report them.
 */
public class CallbackHandler {
    public final boolean vertical;
    public final AdItem adItem;
    public final String source;

    public CallbackHandler(boolean vertical, AdItem adItem, String source) {
        this.vertical = vertical;
        this.adItem = adItem;
        this.source = source;
    }

    public void onPlayEvent(String event) {
        NovelEventCenter.reportEvent("ad", "video", event, adItem == null ? null : adItem.adId, source);
    }
}
