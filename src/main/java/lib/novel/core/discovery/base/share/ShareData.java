package lib.novel.core.discovery.base.share;

import org.json.JSONObject;

/**
 * What a page asks to share: title, text, link and picture.
 */
public class ShareData {
    public String title;
    public String content;
    public String linkUrl;
    public String imageUrl;

    public static ShareData fromJson(JSONObject json) {
        ShareData data = new ShareData();
        data.title = json.optString("title");
        data.content = json.optString("content");
        data.linkUrl = json.optString("linkUrl", json.optString("url"));
        data.imageUrl = json.optString("imageUrl", json.optString("iconUrl"));
        return data;
    }
}
