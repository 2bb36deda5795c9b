/*
 * Loads, caches and reports hypertext ads per slot key, and stores the hypertext word list. loadAd
 * serves a cached AdInfo directly. Otherwise it starts one CommonAdRequest per key, tracked in
 * pendingLoaders until AdLoadCallback removes it and fills adCache. Tracking and every URL or text
 * getter read the first item of the first material of the first ad unit, giving null when any
 * level is missing. Nothing here synchronizes access to the two HashMaps.
 */
package app.novel.ads;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.comment.chapter.CommonAdRequest;
import app.novel.ad.view.tracking.event.EventTracker;
import app.novel.model.AdInfo;
import app.novel.model.PayMenuPopup;
import app.novel.model.NativeAdMaterial;
import app.novel.model.NovelVideoAdConfig;
import app.novel.util.NovelUtils;
import app.tts.config.PrefsManager;
import app.reader.data2.ReaderManager;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.stat.ReaderStat;
import bridge.impl.NovelSdk;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HypertextAdManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    public static volatile HypertextAdManager instance;

    /**
     * An entry means a request for that key is in flight and makes loadAd skip duplicates until
     * the callback removes it.
     */
    public HashMap<String, CommonAdRequest> pendingLoaders = new HashMap<>(6);
    public HashMap<String, AdInfo> adCache = new HashMap<>();
    /**
     * Passed to every CommonAdRequest as its first argument; loadAd itself never assigns it.
     */
    public String slotId;

    public static HypertextAdManager getInstance() {
        if (instance == null) {
            synchronized (HypertextAdManager.class) {
                if (instance == null) {
                    instance = new HypertextAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live map itself, so AdLoadCallback's removal changes the manager's state
     * directly.
     */
    public static HashMap getPendingLoaders(HypertextAdManager manager) {
        return manager.pendingLoaders;
    }

    /** 保存超链接广告开关状态 */
    public void reportHypertextEnabled(boolean enabled) {
        // Stored as the string "true" or "false" under show_hypertext_ad.
        ReaderManager.getInstance(NovelSdk.getContext())
            .putSetting("show_hypertext_ad", String.valueOf(enabled));
    }

    /** 加载指定 slot 的广告 */
    public void loadAd(String slotIdStr, boolean isClick) {
        // Results with adType 2 are never cached by AdLoadCallback, so such slots go through a new
        // request on every call.
        if (adCache.containsKey(slotIdStr)) {
            // 缓存命中
            AdInfo adInfo = adCache.get(slotIdStr);
            if (isClick) {
                trackClick(adInfo);
                String statUrl = getStatUrl(adInfo);
                String webUrl = getWebUrl(adInfo);
                if (!TextUtils.isEmpty(statUrl)) {
                    NovelUtils.sendStatistic(statUrl);
                } else if (!TextUtils.isEmpty(webUrl)) {
                    NovelUtils.sendAdAction(webUrl,
                        getName(adInfo), getDescText(adInfo), getAdTitle(adInfo));
                }
            } else {
                trackShow(adInfo);
            }
            return;
        }

        // The running request's callback will act with the isClick of the first call, so this
        // call's flag is dropped; e.g. show, then click on the same key records only a show.
        if (pendingLoaders.containsKey(slotIdStr)) return;

        // 发起请求
        CommonAdRequest task = new CommonAdRequest(slotId, slotIdStr);
        // Registered before executeAsync so repeated calls see it and the callback finds an entry
        // to remove.
        pendingLoaders.put(slotIdStr, task);
        task.listener = new AdLoadCallback(this, slotIdStr, isClick);
        task.executeAsync();
    }

    /**
     * Keeps the response only when its list array is non-empty; a missing list or {"list":[]}
     * stores the fallback instead, and only to reader settings. Parse failures are printed and
     * change no setting.
     */
    public final void handleWordList(String response, String fallback) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray list = json.optJSONArray("list");
            if (list != null && list.length() > 0) {
                ReaderManager.getInstance(NovelSdk.getContext())
                    .putSetting("request_word_data", response);
                // 同步到 SharedPreferences
                SharedPreferences sp = PrefsManager.NovelPrefs
                    .getPreferences("NOVEL_SP_AD").preferences;
                // When preferences is null, only the reader setting holds the list.
                if (sp != null) {
                    sp.edit().putString("key_hypertext_word_list", response).apply();
                }
            } else if (!TextUtils.isEmpty(fallback)) {
                ReaderManager.getInstance(NovelSdk.getContext())
                    .putSetting("request_word_data", fallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the click event, then a title click stat when a first material exists.
     */
    public final void trackClick(AdInfo adInfo) {
        Object trackingEnv = app.novel.util.NovelUtils.createTrackingArgs(false);
        EventTracker.track(trackingEnv, "click", "afd", "1577", "addetailurl", null, null);
        NativeAdMaterial material = getFirstUnit(adInfo);
        if (material != null) {
            ReaderStat.sendClick(AdPageType.NOVELDETAIL, AdActionType.TITLE, material.adTitle);
        }
        PayMenuPopup first = getFirstMaterial(adInfo);
        if (first != null && first.monitorUrls != null) {
            for (int i = 0; i < first.monitorUrls.length(); i++) {
                JSONObject item = first.monitorUrls.optJSONObject(i);
                if (item != null) {
                    String url = item.optString("click_url");
                    if (!TextUtils.isEmpty(url)) {
                        TextUtils.isEmpty(url);
                    }
                }
            }
        }
    }

    public final void trackShow(AdInfo adInfo) {
        Object trackingEnv = app.novel.util.NovelUtils.createTrackingArgs(false);
        EventTracker.track(trackingEnv, "show", "afd", "1577", null, null, null);
        NativeAdMaterial material = getFirstUnit(adInfo);
        if (material != null) {
            ReaderStat.sendShow(AdPageType.NOVELDETAIL, AdActionType.TITLE, material.adTitle);
        }
        PayMenuPopup first = getFirstMaterial(adInfo);
        if (first != null && first.monitorUrls != null) {
            for (int i = 0; i < first.monitorUrls.length(); i++) {
                JSONObject item = first.monitorUrls.optJSONObject(i);
                if (item != null) {
                    String url = item.optString("show_url");
                    if (!TextUtils.isEmpty(url)) {
                        TextUtils.isEmpty(url);
                    }
                }
            }
        }
    }

    /**
     * Walks afd.ads[0].materials[0], returning null at the first null or empty level.
     */
    public final NativeAdMaterial getFirstUnit(AdInfo info) {
        if (info != null && info.afd != null) {
            List<NovelVideoAdConfig> ads = info.afd.ads;
            if (ads != null && !ads.isEmpty()) {
                NovelVideoAdConfig unit = ads.get(0);
                if (unit != null && unit.materials != null && !unit.materials.isEmpty()) {
                    return unit.materials.get(0);
                }
            }
        }
        return null;
    }

    /**
     * Goes one level deeper to items[0] of that material, with the same null rule.
     */
    public final PayMenuPopup getFirstMaterial(AdInfo adInfo) {
        NativeAdMaterial unit = getFirstUnit(adInfo);
        if (unit != null && unit.items != null && !unit.items.isEmpty()) {
            return unit.items.get(0);
        }
        return null;
    }

    public final String getStatUrl(AdInfo adInfo) {
        PayMenuPopup first = getFirstMaterial(adInfo);
        return first == null ? null : first.chargeUrl;
    }

    public final String getWebUrl(AdInfo adInfo) {
        PayMenuPopup first = getFirstMaterial(adInfo);
        return first == null ? null : first.jumpUrl;
    }

    public final String getName(AdInfo adInfo) {
        PayMenuPopup first = getFirstMaterial(adInfo);
        return first == null ? null : first.name;
    }

    public final String getAdTitle(AdInfo adInfo) {
        NativeAdMaterial unit = getFirstUnit(adInfo);
        return unit != null ? unit.adTitle : null;
    }

    /**
     * The item's userImage value is what loadAd and AdLoadCallback pass to sendAdAction as the
     * description text.
     */
    public final String getDescText(AdInfo adInfo) {
        PayMenuPopup first = getFirstMaterial(adInfo);
        return first == null ? null : first.userImage;
    }
}
