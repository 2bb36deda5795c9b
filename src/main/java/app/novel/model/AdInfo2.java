package app.novel.model;


import org.json.JSONObject;import org.json.JSONArray;

import java.util.List;

import novel.ad.request.NovelVideoInfo;
import novel.app.model.AppInfo;

/**
 * One ad material of a feed response, as NativeAdMaterial builds it from an ad template: texts,
 * links, images, the app to download and the AdItem shown in the reader.
 */
public class AdInfo2 {
    public String title;
    public String altTitle;
    public String name;
    public String description;
    public String style;
    public int sequence;
    public String rank;
    public String url;
    public String jumpUrl;
    public String webUrl;
    public String chargeUrl;
    public String statUrl;
    public String statisticUrl;
    public String userImage;
    public String templateId;
    public String templateName;
    public String templateCmd;
    public String flagName;
    public String apkName;
    public String appName;
    public String extraInfo;
    public int prefetchUpload;
    public List<String> imageUrls;
    public JSONArray monitorUrls;
    public AppInfo appInfo;
    public Operate operate;
    public AdItem item;
    public NovelVideoInfo.AdData contentInfo;

    /** The action of the ad's button: a name, the app it installs and its description. */
    public static class Operate {
        public String name;
        public AppInfo appInfo;
        public AppInfo desc;
    }

    public AdItem getAdItem() {
        return item;
    }

    public AdItem getItem() {
        return item;
    }

    public NovelVideoInfo.AdData getContentInfo() {
        return contentInfo;
    }
    public JSONObject jSONObject;

    public AdInfo2() {
    }

    public AdInfo2(JSONObject jSONObject) {
        this.jSONObject = jSONObject;
    }
}
