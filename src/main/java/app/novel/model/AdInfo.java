package app.novel.model;

import app.novel.reader.model.RewardConfig;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.data.ItemFlags;
import app.novel.util.NovelUtils;
import org.json.JSONObject;

/**
 * Parsed view of an ad payload. parsed is true only when the JSON constructor finished without an
 * exception.
 */
public class AdInfo {
    public boolean parsed = false;

    public AdResponse afd;
    public ItemFlags abTest;
    public int adType;

    public boolean isParsed() {
        return parsed;
    }

    /**
     * A null object leaves every field at its default and parsed false. An exception also leaves
     * parsed false, but fields set before it stay set.
     */
    public AdInfo(JSONObject data) {
        if (data == null) {
            parsed = false;
            return;
        }
        try {
            data.optString("ad_page_type");
            this.adType = data.optInt("ad_type_new");
            abTest = NovelUtils.parseSwitchConfig(data.optJSONObject("ad_abtest"));

            JSONObject afdObj = data.optJSONObject("afd");
            afd = new AdResponse(afdObj);

            parsed = true;
        } catch (Exception e) {
            parsed = false;
        }
    }

    /**
     * Empty instance with parsed false and afd null.
     */
    public AdInfo() {}

    /**
     * Takes the first entry at each level: ads, then materials, then items. Any null or empty step
     * returns null instead of throwing.
     */
    public AdItem getFirstAdItem() {
        if (afd == null)
            return null;
        List<NovelVideoAdConfig> list  = afd.ads;
        if (list == null || list.size() == 0)
            return null;
        NovelVideoAdConfig first = list.get(0);
        if (first == null)
            return null;
        List<NativeAdMaterial> ms = first.materials;
        if (ms == null || ms.size() == 0)
            return null;
        NativeAdMaterial m = ms.get(0);
        if (m == null)
            return null;
        List<PayMenuPopup> items = m.items;
        if (items == null || items.size() == 0)
            return null;
        PayMenuPopup item = items.get(0);
        if (item == null)
            return null;

        return item.getAdItem();
    }

    /** adType为1时返回首个物料的url列表, 否则为空列表. */
    public List<String> getImpressionUrls() {
        // Always returns a new list, never null. It is empty unless adType is 1 and the whole
        // chain exists.
        List<String> res = new ArrayList<String>();

        if (1 == adType) {
            if (afd == null)
                return res;
            List<NovelVideoAdConfig> list  = afd.ads;
            if (list == null || list.size() == 0)
                return res;
            NovelVideoAdConfig first = list.get(0);
            if (first == null)
                return res;
            List<NativeAdMaterial> ms = first.materials;
            if (ms == null || ms.size() == 0)
                return res;
            NativeAdMaterial m = ms.get(0);
            if (m == null)
                return res;
            List<PayMenuPopup> items = m.items;
            if (items == null || items.size() == 0)
                return res;
            PayMenuPopup item = items.get(0);
            if (item == null)
                return res;

            List<String> list1  = item.imageUrls;
            if (list1 != null && list1.size() > 0) {
                res.addAll(list1);
            }

        }

        return res;
    }

    /**
     * Same path and result as getFirstAdItem.
     */
    public AdItem getFirstCreative() {
        if (afd == null)
            return null;
        List<NovelVideoAdConfig> list  = afd.ads;
        if (list == null || list.size() == 0)
            return null;
        NovelVideoAdConfig first = list.get(0);
        if (first == null)
            return null;
        List<NativeAdMaterial> ms = first.materials;
        if (ms == null || ms.size() == 0)
            return null;
        NativeAdMaterial m = ms.get(0);
        if (m == null)
            return null;
        List<PayMenuPopup> items = m.items;
        if (items == null || items.size() == 0)
            return null;
        PayMenuPopup item = items.get(0);
        if (item == null)
            return null;

        return item.getAdItem();
    }

    /**
     * True when either lookup above finds something.
     */
    public boolean hasContent() {
        return getImpressionUrls().size() != 0 || !TextUtils.isEmpty("") || getFirstAdItem() != null;
    }

    public String label;
    public RewardConfig rewardConfig;
    public LandingInfo landingInfo;

    /** Where a click on the ad leads. */
    public static class LandingInfo {
        public Action action;

        public static class Action {
            public String url;
        }
    }

    public LandingInfo getLandingInfo() {
        return landingInfo;
    }

    /** Parsed and holding a creative or impression urls. */
    public boolean isValid() {
        return parsed && hasContent();
    }


}
