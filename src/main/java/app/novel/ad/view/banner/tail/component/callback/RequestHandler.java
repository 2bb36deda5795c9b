package app.novel.ad.view.banner.tail.component.callback;

import app.novel.model.AdItem;

/**
 * What a video ad player plays: the ad item's video.
 */
public class RequestHandler {
    public final boolean vertical;
    public final AdItem adItem;
    public final String source;

    public RequestHandler(boolean vertical, AdItem adItem, String source) {
        this.vertical = vertical;
        this.adItem = adItem;
        this.source = source;
    }

    public String getVideoUrl() {
        return adItem == null || adItem.videoInfo == null ? null : adItem.videoInfo.videoUrl;
    }
}
