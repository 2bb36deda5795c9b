/*
 * Models the answer of a video ad request and maps its first ad onto an AdInfo. An answer is built
 * in one of two ways. parse maps the payload's JSON text onto these classes with JsonConverter and
 * their @Alias keys. The JSONObject constructors of the nested classes read the same keys by hand
 * with org.json's opt methods. isValid is the gate: toAdInfo and callers such as InfoFetchCallback
 * treat an answer as usable only when its first ad has a video URL.
 */
package novel.ad.request;


import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.VideoModels;
import app.json.JsonConverter;
import serialization.annotations.Alias;
import novel.app.model.AppInfo;

/**
 * The answer of a reward video ad request ("eva"): the ads to play (the first one is shown) and, for the pay page, its
 * extra part.
 */
public class NovelVideoInfo implements Serializable {
    public ExtraInfo extra;
    /**
     * The payload the answer was made from. The public constructor sets only this, so a raw answer
     * can be parsed later with parse(json).
     */
    public JSONObject json;
    public List<AdData> ads;

    public NovelVideoInfo(JSONObject payload) {
        this.json = payload;
    }

    /** Whether the answer holds an ad with a video to play. */
    public boolean isValid() {
        // Only the first ad counts: if the first ad lacks a video or has an empty URL, the answer
        // is invalid even when a later ad has one.
        AdData ad = ads == null || ads.isEmpty() ? null : ads.get(0);
        return ad != null && ad.video != null && !TextUtils.isEmpty(ad.video.url);
    }

    /**
     * The first ad as the reward video page plays it (videoType = the page's source, e.g. 1000: a chapter's pay
     * page), or null when the answer holds none to play. Its fields are filled as RewardAdTask fills a reward ad's.
     */
    public AdInfo toAdInfo(int videoType) {
        // This check also guarantees that ads.get(0) and adData.video are non-null below, so only
        // adCommon, operate and encourageInfo need their own checks.
        if (!isValid()) {
            return null;
        }
        AdData adData = ads.get(0);
        AdInfo info = new AdInfo();
        info.videoType = videoType;
        info.videoSource = adData.video;
        info.coverUrl = adData.video.cover;
        if (adData.adCommon != null) {
            info.title = adData.adCommon.title;
            info.brandUrl = adData.adCommon.brandUrl;
            info.jumpUrl = adData.adCommon.jumpUrl;
        }
        if (adData.operate != null) {
            // Operate fields land in differently named AdInfo fields: type goes to duration, desc
            // to landingChargeUrl and url to brandName.
            info.duration = adData.operate.type;
            info.landingChargeUrl = adData.operate.desc;
            info.brandName = adData.operate.url;
        }
        if (adData.encourageInfo != null) {
            info.score = adData.encourageInfo.score;
            info.prefetchUpload = adData.encourageInfo.comments;
        }
        // Tracking URLs come last through updateUrls, which fills the two lists from the ad's
        // monitor entries.
        info.updateUrls(adData);
        return info;
    }

    /**
     * Returns null for a null payload, for empty JSON text, or when the converter throws; the
     * exception is printed and not passed on.
     */
    public static NovelVideoInfo parse(JSONObject payload) {
        NovelVideoInfo info = null;
        if (payload == null) {
            return null;
        }
        String json = payload.toString();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonConverter converter = new JsonConverter();
        try {
            info = converter.fromJson(json, NovelVideoInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static class MonitorUrl implements Serializable {
        @Alias("show_url")
        public String showUrl;
        @Alias("click_url")
        public String clickUrl;

        /**
         * A missing key gives optString's empty string, which AdInfo.updateUrls then skips.
         */
        public MonitorUrl(JSONObject data) {
            if (data != null) {
                this.showUrl = data.optString("show_url");
                this.clickUrl = data.optString("click_url");
            }
        }
    }

    public static class AdCommon implements Serializable {
        @Alias("image_list")
        public List<VideoModels.ImageInfo> imageList;
        @Alias("jump_url")
        public String jumpUrl;
        @Alias("brand_url")
        public String brandUrl;
        @Alias("brand_name")
        public String brandName;
        @Alias("flag_name")
        public String flagName;
        @Alias("landing_charge_url")
        public String landingChargeUrl;
        @Alias("lp_real_url")
        public String lpRealUrl;
        @Alias("prefetch_upload")
        public int prefetchUpload;
        public String title;

        /**
         * Only six keys are read by hand here, so imageList, lpRealUrl and prefetchUpload keep
         * their defaults when an AdCommon is built this way.
         */
        public AdCommon(JSONObject data) {
            if (data != null) {
                this.title = data.optString("title");
                this.jumpUrl = data.optString("jump_url");
                this.brandUrl = data.optString("brand_url");
                this.brandName = data.optString("brand_name");
                this.flagName = data.optString("flag_name");
                this.landingChargeUrl = data.optString("landing_charge_url");
            }
        }
    }

    public static class OperateInfo implements Serializable {
        public String desc;
        @Alias("package_name")
        public String packageName;
        @Alias("app_info")
        public AppInfo appInfo;
        public String type;
        public String url;

        /**
         * The nested app_info object goes through JsonConverter rather than being read by hand,
         * and appInfo stays null when the key is absent.
         */
        public OperateInfo(JSONObject data) {
            if (data != null) {
                this.type = data.optString("type");
                this.desc = data.optString("desc");
                this.url = data.optString("url");
                this.packageName = data.optString("package_name");
                JSONObject appInfoData = data.optJSONObject("app_info");
                if (appInfoData != null) {
                    this.appInfo = new JsonConverter().fromJson(appInfoData.toString(), AppInfo.class);
                }
            }
        }
    }

    public static class VideoSource implements Serializable {
        public String cover;
        public String duration;
        @Alias("video_type")
        public int videoType;
        public String url;

        public VideoSource(JSONObject data) {
            if (data != null) {
                this.url = data.optString("url");
                this.cover = data.optString("cover");
                this.duration = data.optString("duration");
                // optInt gives 0 when video_type is missing or not a number.
                this.videoType = data.optInt("video_type");
            }
        }
    

    public String videoUrl;
}

    public static class AdData implements Serializable {
        @Alias("ad_common")
        public AdCommon adCommon;
        @Alias("ad_monitor_url")
        public List<MonitorUrl> adMonitorUrls;
        @Alias("encourage_info")
        public NovelStatistics encourageInfo;
        public OperateInfo operate;
        public VideoSource video;

        /**
         * Each part is optional: a missing object leaves its field null, and toAdInfo checks each
         * one before use.
         */
        public AdData(JSONObject data) {
            if (data != null) {
                JSONObject adCommonData = data.optJSONObject("ad_common");
                if (adCommonData != null) {
                    this.adCommon = new AdCommon(adCommonData);
                }
                JSONArray urlArray = data.optJSONArray("ad_monitor_url");
                // An empty or absent array leaves adMonitorUrls null rather than empty.
                if (urlArray != null && urlArray.length() > 0) {
                    this.adMonitorUrls = new ArrayList<>();
                    // The try wraps the whole loop, so an element that is not an object stops the
                    // loop while the entries read so far stay: [obj, "x", obj] yields a list of
                    // one.
                    try {
                        int i = 0;
                        while (i < urlArray.length()) {
                            JSONObject urlObj = urlArray.getJSONObject(i);
                            if (urlObj != null) {
                                this.adMonitorUrls.add(new MonitorUrl(urlObj));
                            }
                            i++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JSONObject operateData = data.optJSONObject("operate");
                if (operateData != null) {
                    this.operate = new OperateInfo(operateData);
                }
                JSONObject videoData = data.optJSONObject("video");
                if (videoData != null) {
                    this.video = new VideoSource(videoData);
                }
                JSONObject encourageData = data.optJSONObject("encourage_info");
                if (encourageData != null) {
                    this.encourageInfo = new NovelStatistics(encourageData);
                }
            }
        }

        /**
         * Leaves every field null.
         */
        public AdData() {
        }
    }
}
