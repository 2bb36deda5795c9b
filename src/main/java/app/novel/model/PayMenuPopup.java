/*
 * Builds a menu popup model from a server JSON response, reading only the first entry of its
 * "info" array into flat fields plus nested app, operate, content and ad objects. The constructor
 * fills the plain fields first, then hands the same entry to parseEncourage, which turns it into
 * an AdItem carrying the force flag. Parse failures are logged and leave later fields at their
 * defaults instead of reaching the caller. getAdItem then exposes that AdItem only when it carries
 * a playable video URL.
 */
package app.novel.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.discovery.novel.listener.ExceptionLogger;
import app.json.JsonConverter;
import novel.ad.request.NovelVideoInfo;
import novel.app.model.AppInfo;
import app.json.Annotations;

public class PayMenuPopup {
    public String style;
    public String title;
    public int sequence;
    public String name;
    public String userImage;
    public String jumpUrl;
    public String downloadUrl;
    public String apkName;
    /** The advertised app's name (download styles show it as the title). */
    public String appName;
    public String templateName;
    public String templateCmd;
    @Annotations.Alias("operate")
    public Operate operate;
    public String chargeUrl;
    public JSONArray monitorUrls;
    public JSONObject content;
    public boolean isForce;
    public int noAds;
    public int prefetchUpload;
    public String lpRealUrl;

    public NovelVideoInfo.AdData contentInfo;


    public AdItem adItem;
    public String deeplinkCmd;
    public AppInfo appInfo;

    public List<String> imageUrls = new ArrayList<>();

    public PayMenuPopup() {
    }

    /**
     * A null argument yields an object with every field at its default, the same as the
     * no-argument constructor.
     */
    public PayMenuPopup(JSONObject objData) {
        if (objData == null) return;
        try {
            // Only an integer value of exactly 1 turns the force flag on; missing or any other
            // value leaves it false.
            isForce = objData.optInt("isForce") == 1;
            JSONArray infoList = objData.optJSONArray("info");
            if (infoList != null && infoList.length() > 0) {
                // If the first element is not a JSON object, infoData is null and the next call
                // throws; the catch below logs it and every field stays at its default.
                JSONObject infoData = infoList.optJSONObject(0);
                style = infoData.optString("style");
                prefetchUpload = infoData.optInt("prefetch_upload");
                lpRealUrl = infoData.optString("lp_real_url");
                title = infoData.optString("title");
                infoData.optString("desc");
                name = infoData.optString("name");
                userImage = infoData.optString("user_img");
                jumpUrl = infoData.optString("jumpurl");
                downloadUrl = infoData.optString("download_url");
                appName = infoData.optString("app_name");
                apkName = infoData.optString("apk_name");
                templateName = infoData.optString("tpl_name");
                JSONObject objAppInfo = infoData.optJSONObject("app_info");
                // A malformed app_info object is swallowed here, so appInfo stays null without
                // aborting the rest of the parse.
                if (appInfo == null && objAppInfo != null) {
                    JsonConverter converter = new JsonConverter();
                    AppInfo parsedAppInfo = null;
                    if (!TextUtils.isEmpty(objAppInfo.toString())) {
                        try {
                            parsedAppInfo = converter.fromJson(objAppInfo.toString(), AppInfo.class);
                        } catch (Exception e) {
                            // malformed app info is ignored
                        }
                    }
                    appInfo = parsedAppInfo;
                }
                operate = new JsonConverter().fromJson(infoData.optString("operate"), Operate.class);
                JSONArray images = infoData.optJSONArray("images");
                if (images != null && images.length() > 0) {
                    // A non-string element makes the cast throw, which skips to the outer catch
                    // and leaves every field after images unset, including chargeUrl, content and
                    // the ad item.
                    for (int i = 0; i < images.length(); i++) {
                        imageUrls.add((String) images.get(i));
                    }
                }
                chargeUrl = infoData.optString("charge_url");
                monitorUrls = infoData.optJSONArray("monitor_url");
                JSONObject contentJSON = infoData.optJSONObject("content");
                content = contentJSON;
                // contentInfo is built only when "content" is a JSON object, so it stays null
                // otherwise.
                if (content != null) {
                    contentInfo = new NovelVideoInfo.AdData(content);
                }
                deeplinkCmd = infoData.optString("deeplink_cmd");

                parseEncourage(infoData, isForce);
            }
            // Read from the top-level object, not the info entry, so it is set even when "info" is
            // missing or empty, defaulting to 0.
            noAds = objData.optInt("isNoAds", 0);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Serializes the whole given entry and converts it into an AdItem, then overwrites
     * prefetchUpload and extra from that entry and, when encourage_info is present, builds
     * appStats from it.
     */
    public final void parseEncourage(JSONObject objData, boolean isForced) {
        AdItem obj = null;
        JSONObject encourageObjString = null;
        if (objData != null) {
            String str = null;
            try {
                str = objData.toString();
                encourageObjString = objData.optJSONObject("encourage_info");
            } catch (OutOfMemoryError th) {
                // too large to serialize; no encourage info
            }
            // If serialization ran out of memory, str is still null and no AdItem is built.
            if (!TextUtils.isEmpty(str)) {
                JsonConverter converter = new JsonConverter();
                try {
                    obj = converter.fromJson(str, AdItem.class);
                    obj.prefetchUpload = objData.optInt("prefetch_upload");
                    obj.extra = objData.optString("lp_real_url");
                    if (encourageObjString != null) {
                        obj.appStats = new AdItem.AppStats(encourageObjString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Any earlier adItem is replaced, even by null, and the valid flag mirrors the caller's
        // force setting only when an item exists.
        adItem = obj;
        if (adItem != null) {
            adItem.valid = isForced;
        }
    }

    /**
     * Filled by JsonConverter from the "operate" entry's JSON text inside the constructor.
     */
    public static class Operate {
        @Annotations.Alias("name")
        public String name;
        @Annotations.Alias("type")
        public String type;
        @Annotations.Alias("desc")
        public DescInfo desc;
        @Annotations.Alias("button")
        public ButtonInfo button;
        @Annotations.Alias("app_info")
        public AppInfo appInfo;

        public static class ButtonInfo {
            @Annotations.Alias("text")
            public String text;
            @Annotations.Alias("cmd")
            public String command;
        }

        public static class DescInfo {
            @Annotations.Alias("text")
            public String text;
        }
    }

    /**
     * Returns null when there is no item, no video info, or an empty video URL, so callers may see
     * null even though the adItem field is set.
     */
    public AdItem getAdItem() {
        if (this.adItem != null && this.adItem.videoInfo != null && !TextUtils.isEmpty(this.adItem.videoInfo.videoUrl)) {
            return this.adItem;
        }
        return null;
    }

    public NovelVideoInfo.AdData getContentInfo() {
        return contentInfo;
    }


}
