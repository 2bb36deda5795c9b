package app.novel.ad.view.banner.tail.component.model;

import app.novel.ad.view.tracking.event.AdEventLogger;
import app.novel.model.AdItem;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;

/**
 * What a tap on a video ad's mask layer opens (the ad's landing url, or its detail url) and how the tap is
 * reported.
 */
public class AdClickInfo {

    /** Switches of the click: whether the detail page may be opened. */
    public static class Flags {
        public boolean detailEnabled;
    }

    public AdItem adData;
    public String adDetailUrl;
    public String adUrl;
    public String detailUrl;
    public Flags flags;

    /** Reports the tap with the kind of page it opened ("adurl", "addetailurl", "openvoice"). */
    public void reportAction(String action) {
        AdEventLogger.logEvent("click", "afd", action, adData == null ? null : adData.adId);
    }

    /** Reports the tap on the page it happened on. */
    public void setPageAndAction(AdPageType pageType, AdActionType actionType) {
        AdEventLogger.logEvent("click", pageType == null ? null : pageType.value,
                actionType == null ? null : actionType.actionName);
    }
}
