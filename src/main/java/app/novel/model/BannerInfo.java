/*
 * Holds a banner's text, button label, status, command and remaining time, read once from a JSON
 * object by the constructor.
 */
package app.novel.model;

import org.json.JSONObject;

import app.discovery.novel.listener.NovelLogger;

public class BannerInfo {


    public int status;
    public String cmd;
    public String bannerText;
    public String bannerBtn;
    public long remainTime; // 还剩多少时间

    /**
     * A null object leaves every field null or 0; missing keys give empty strings and 0.
     */
    public BannerInfo(JSONObject data) {
        if (data != null) {
            try {
                bannerText = data.optString("banner_text");
                bannerBtn = data.optString("banner_btn");
                status=data.optInt("status");
                cmd = data.optString("cmd");
                data.optLong("vip_end_time");
                remainTime = data.optLong("remainTime");
            } catch (Exception e) {
                NovelLogger.logException(e);
            }
        }

    }



}
