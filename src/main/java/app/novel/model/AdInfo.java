/*
 * Turns an ad JSON object into an AdResponse, a reward config, A/B flags and an ad type, then
 * answers questions about it by walking afd.ads[0].materials[0].items[0], the first entry at each
 * level. Each walk returns null or an empty list at the first null or empty level. The parsed flag
 * records whether the JSON constructor finished. isValid combines that flag with hasContent, and
 * getLandingInfo caches what it builds in landingInfo.
 */
package app.novel.model;

import app.novel.reader.model.RewardConfig;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.model.data.ItemFlags;
import app.novel.util.NovelUtils;
import org.json.JSONObject;

public class AdInfo {
    public boolean parsed = false;

    public AdResponse afd;
    public ItemFlags abTest;
    public int adType;

    public boolean isParsed() {
        return parsed;
    }

    /**
     * Fields assigned before a failure keep their values, so callers should check isParsed before
     * using them; a null data leaves every field at its default.
     */
    public AdInfo(JSONObject data) {
        if (data == null) {
            parsed = false;
            return;
        }
        try {
            data.optString("ad_page_type");
            // optInt gives 0 when ad_type_new is missing or not numeric, and only the value 1
            // makes getImpressionUrls return anything.
            this.adType = data.optInt("ad_type_new");
            abTest = NovelUtils.parseSwitchConfig(data.optJSONObject("ad_abtest"));

            // This is null when afd is missing or is not an object, and it is handed to AdResponse
            // as is.
            JSONObject afdObj = data.optJSONObject("afd");
            afd = new AdResponse(afdObj);
            rewardConfig = parseRewardConfig(data.optJSONObject("reward_conf"));

            // Reached only if every step above finished, so any exception leaves parsed false.
            parsed = true;
        } catch (Exception e) {
            parsed = false;
        }
    }

    /**
     * Leaves parsed false, so isValid stays false until a caller fills the fields and sets parsed.
     */
    public AdInfo() {}

    /**
     * The ad's reward entries ("reward_conf": {show_freq, reward_info [{key, text, type, value, retry_times}]}): the
     * ad page offers the first one ("watch a video for ..."). Null without the key.
     */
    public static RewardConfig parseRewardConfig(JSONObject conf) {
        if (conf == null) {
            return null;
        }
        RewardConfig config = new RewardConfig();
        // Only exactly 1 counts: 0, 2 or a missing key all give false.
        config.showFreq = conf.optInt("show_freq") == 1;
        config.items = new ArrayList<>();
        org.json.JSONArray infos = conf.optJSONArray("reward_info");
        // A missing reward_info ends the loop at once, leaving items empty rather than null.
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.optJSONObject(i);
            // Entries that are not objects are skipped, so items can be shorter than the array.
            if (info != null) {
                app.novel.sdk.reader.model.RewardItem item = new app.novel.sdk.reader.model.RewardItem();
                item.listener = new AdListener(info);
                config.items.add(item);
            }
        }
        return config;
    }

    /**
     * Follows the first entry at each level down to a PayMenuPopup and returns its getAdItem
     * result; a null or empty level anywhere gives null.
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
        // A new list is built on every call, so the result is never null.
        List<String> res = new ArrayList<String>();

        // Example: adType 0, as when ad_type_new is absent, returns the empty list even when image
        // urls exist.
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
            // The urls are copied into the fresh list, so callers may change the result without
            // touching item.imageUrls.
            if (list1 != null && list1.size() > 0) {
                res.addAll(list1);
            }

        }

        return res;
    }

    /**
     * Takes the same walk as getFirstAdItem and gives the same result.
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

    public boolean hasContent() {
        // True when impression urls were found, which needs adType 1, or when the first item
        // yields an ad item.
        return getImpressionUrls().size() != 0 || !TextUtils.isEmpty("") || getFirstAdItem() != null;
    }

    public String label;
    /**
     * Null when reward_conf was absent or when parsing failed before reaching it.
     */
    public RewardConfig rewardConfig;
    public LandingInfo landingInfo;

    /** Where a click on the ad leads. */
    public static class LandingInfo {
        public Action action;

        public static class Action {
            public String url;
        }
    }

    /** Where a click on the ad leads: the first creative's jump url (null when the ad has no creative). */
    public LandingInfo getLandingInfo() {
        // Built once and then kept; when there is no jump url it stays null, so the walk is
        // repeated on the next call.
        if (landingInfo == null) {
            PayMenuPopup first = firstCreative();
            // An empty jumpUrl counts as none, so a creative with jumpUrl "" returns null just
            // like a missing creative.
            if (first != null && !TextUtils.isEmpty(first.jumpUrl)) {
                landingInfo = new LandingInfo();
                landingInfo.action = new LandingInfo.Action();
                landingInfo.action.url = first.jumpUrl;
            }
        }
        return landingInfo;
    }

    /**
     * Unlike getFirstAdItem, this returns the raw PayMenuPopup, which is itself null when items
     * holds a null first entry.
     */
    private PayMenuPopup firstCreative() {
        if (afd == null || afd.ads == null || afd.ads.isEmpty() || afd.ads.get(0) == null) {
            return null;
        }
        List<NativeAdMaterial> ms = afd.ads.get(0).materials;
        if (ms == null || ms.isEmpty() || ms.get(0) == null || ms.get(0).items == null || ms.get(0).items.isEmpty()) {
            return null;
        }
        return ms.get(0).items.get(0);
    }

    /** Parsed and holding a creative or impression urls. */
    public boolean isValid() {
        // parsed is tested first, so after a failed parse the data is never walked.
        return parsed && hasContent();
    }


}
