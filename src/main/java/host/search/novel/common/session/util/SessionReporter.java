package host.search.novel.common.session.util;

import java.util.List;

import app.model.data.ItemEnvelope;
import app.model.data.ItemSpec;
import app.novel.model.AdInfo;
import app.novel.model.NativeAdMaterial;
import app.novel.model.PayMenuPopup;
import app.novel.reader.NovelAdHelper;

/**
 * Builds the envelope a reader ad slot keeps for its loaded ad: the first material item, the ad's
 * switches and the slot's session (the order the page was opened for).
 */
public class SessionReporter {

    public static ItemEnvelope reportSession(AdInfo adInfo, String sessionId, String sessionType) {
        NativeAdMaterial material = NovelAdHelper.getAdCreative(adInfo);
        List<PayMenuPopup> items = material == null ? null : material.items;
        PayMenuPopup first = items == null || items.isEmpty() ? null : items.get(0);
        ItemSpec spec = new ItemSpec(first, sessionType, null, null, adInfo == null ? null : adInfo.abTest);
        spec.slotId = sessionId;
        if (adInfo != null) {
            spec.showUrls = adInfo.getImpressionUrls();
        }
        if (first != null) {
            spec.imageUrls = first.imageUrls;
            spec.downloadUrl = first.downloadUrl;
        }
        return new ItemEnvelope(sessionId, spec, null, null);
    }
}
