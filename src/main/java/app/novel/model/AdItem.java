/*
 * Plain data holder for one ad: public fields, most tagged with an @Alias key, plus nested holders
 * for an operate block, app stats and a banner or video block. Nothing here checks or links the
 * fields to each other. Only the AppStats constructor does any work, and it reads a JSON object
 * without storing what it reads.
 */
package app.novel.model;

import org.json.JSONArray;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import app.discovery.novel.listener.LogUtil;
import app.json.Annotations.Alias;
import novel.app.model.AppInfo;

/**
 * Advertising item model.
 *
 */
public class AdItem {

    @Alias("name")
    public String name;

    @Alias("desc")
    public String desc;

    @Alias("title")
    public String title;

    @Alias("style")
    public String style;

    public String extra;
    public boolean valid;
    public int rank;
    public int position;

    @Alias("download_url")
    public String downloadUrl;
    @Alias("user_img")
    public String userImg;
    @Alias("picurl_list")
    public List<String> picUrlList;
    @Alias("apk_name")
    public String apkName;
    @Alias("video_cmd")
    public String videoCmd;
    /**
     * videoDuration is a long, while BannerInfo keeps its duration and videoTime as strings.
     */
    @Alias("video_duration")
    public long videoDuration;
    @Alias("app_info")
    public AppInfo appInfo;
    @Alias("doc_id")
    public String docId;
    @Alias("deeplink_cmd")
    public String deeplinkCmd;

    public AppStats appStats;

    @Alias("operate")
    public OperateInfo operate;

    /**
     * The operate block's desc and button are small holder objects rather than plain strings.
     */
    public static class OperateInfo {
        @Alias("type")
        public String type;

        @Alias("name")
        public String name;

        @Alias("desc")
        public DescInfo desc;

        @Alias("button")
        public ButtonInfo button;

        @Alias("app_info")
        public AppInfo appInfo;

        @Alias("doc_id")
        public String docId;

        public static class DescInfo {
            @Alias("text")
            public String text;
        


}

        public static class ButtonInfo {
            @Alias("text")
            public String text;

            @Alias("cmd")
            public String cmd;
        }
    


}

    public static class AppStats {

        public AppStats() {
        }

        /**
         * Reads the stats from the JSON; the values are not kept, a malformed score is only logged.
         */
        public AppStats(JSONObject jsonObj) {
            try {
                // A null object returns early without logging, which gives the same result as an
                // object with no keys.
                if (jsonObj == null) {
                    return;
                }
                jsonObj.optInt("downloads");
                jsonObj.optInt("comments");
                String scoreStr = jsonObj.optString("score");
                // An empty score, or the literal text null in any letter case, takes the integer
                // path, which yields 0 for a non-numeric value. Any other text is parsed as a
                // float, so "4.5" parses, while "abc" throws NumberFormatException into the catch
                // below.
                if (TextUtils.isEmpty(scoreStr) || scoreStr.toLowerCase().equals("null")) {
                    jsonObj.optInt("score");
                } else {
                    Float.valueOf(jsonObj.optString("score"));
                }
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    @Alias("videoInfo")
    public BannerInfo videoInfo;

    /**
     * Every banner field is kept as a string, including duration and videoTime.
     */
    public static class BannerInfo {

        @Alias("type")
        public String type;
        @Alias("appStoreId")
        public String appStoreId;
        @Alias("appName")
        public String appName;
        @Alias("bannerTitle")
        public String bannerTitle;
        @Alias("bannerIcon")
        public String bannerIcon;
        @Alias("bannerShareUrl")
        public String bannerShareUrl;
        @Alias("posterImage")
        public String posterImage;
        @Alias("videoUrl")
        public String videoUrl;
        @Alias("bannerBrandName")
        public String bannerBrandName;
        @Alias("bannerLawContent")
        public String bannerLawContent;
        @Alias("vid")
        public String vid;
        @Alias("cpv_url")
        public String cpvUrl;
        @Alias("videoTime")
        public String videoTime;
        @Alias("bannerButtonText")
        public String bannerButtonText;
        @Alias("bannerButtonScheme")
        public String bannerButtonScheme;
        @Alias("extraInfo")
        public String extraInfo;
        @Alias("pageUrl")
        public String pageUrl;
        @Alias("title")
        public String title;
        @Alias("packageName")
        public String packageName;
        @Alias("bannerId")
        public String bannerId;
        @Alias("bannerDesc")
        public String bannerDesc;
        @Alias("bannerCmd")
        public String bannerCmd;
        @Alias("duration")
        public String duration;
    }

    public String adId;
    public String buttonCmd;
    public String displayType;
    public long duration;
    public String extraParams;
    public String layout;
    public JSONArray monitorUrls;
    public int prefetchUpload;

    public void NCJhUlĀNCJhUlܹĀ() {
    }
}
