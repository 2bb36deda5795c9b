/*
 * Holds one ad slot's settings, filled once through a positional constructor, and sends the
 * tracking event for the ad being shown.
 */
package app.novel.ui.list.shelf.pull.ad;

import android.text.TextUtils;

import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.TrackingEvent;
import app.reader.stat.AdActionType;
import app.reader.stat.AdEventType;
import app.reader.stat.AdPageType;

public class AdItemData {
    public String adTitle;
    public String adType;
    public int adsById;
    public int adsByPosition;
    public String chapterId;
    public String extraInfo;
    public int isForceStrategyBlocked;
    public String loading;
    public String loadForceConfig;
    public String instance;
    public String pageTag;
    public String query;
    public String slotId;

    /**
     * The arguments do not follow field order: the ints set adsByPosition, then adsById, then
     * isForceStrategyBlocked, and the strings fill adType, adTitle, loading, query, chapterId,
     * instance, pageTag, slotId, extraInfo and loadForceConfig.
     */
    public AdItemData(String str, int i, int i2, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, int i3, String str10) {
        adType = str;
        adsByPosition = i;
        adsById = i2;
        adTitle = str2;
        loading = str3;
        query = str4;
        chapterId = str5;
        instance = str6;
        pageTag = str7;
        slotId = str8;
        extraInfo = str9;
        isForceStrategyBlocked = i3;
        loadForceConfig = str10;
    }

    public void reportShow() {
        // The show event's extras and type both come from adType, with adsByPosition added to the
        // extras; the id is not sent here.
        TrackingEvent.sendEvent(NovelUtils.getEventMode(true), "show", "afd", "1349", null, NovelUtils.buildExtras(adType, adsByPosition), NovelUtils.mapAdType(adType));
        AdPageType pageType = AdPageType.NOVELDETAIL;
        AdActionType actionType = AdActionType.IMAGE;
        // String concatenation turns the id into decimal text, so 42 becomes "42".
        String adsId = "" + adsById;
        AdEventType eventType = AdEventType.SHOW;
        if (eventType != null) {
            String eventValue = eventType.value;
        }
        if (pageType != null) {
            String pageValue = pageType.value;
        }
        if (actionType != null) {
            String clickContext = actionType.clickContext;
        }
        TextUtils.isEmpty(slotId);
        NovelUtils.checkNonEmpty(isForceStrategyBlocked, loadForceConfig);
    }


}
