package app.novel.ad.view.banner.tail.component.model;

import app.novel.ad.view.tracking.event.NovelEventCenter;

/**
 * A shown video ad card as its taps report it: the ad's id and its landing url.
 */
public class AsyncTasks {

    public String adId;
    public String url;

    /** Reports a tap on the card with what it opened ("adurl" ...). */
    public void trackEvent(String action) {
        NovelEventCenter.reportEvent("ad", "click", action, adId);
    }
}
