/*
 * Holds ad display settings read from a JSON object: entry and toast switches, rule text, day and
 * night pictures, a remind time, frequency and count limits, and a nested banner style. Every
 * value is read with optInt or optString, so a missing key yields 0 or an empty string instead of
 * an error.
 */
package app.novel.model;

import java.util.List;
import org.json.JSONObject;

public class AdConfig2 {
    public ThemeStyle cmsBanner;

    public boolean enabled;
    public int showEntry;
    public int showToast;
    public String ruleDoc;
    public String noAdauthPic;
    public String noAdauthPicNight;
    public int remindTime;
    public int showFreq;
    public int showTimes;

    /**
     * Returns null for null input. The fields enabled, authPicDisabled, freeAdAuth, isYuewen and
     * items are not set here and keep their defaults.
     */
    public static AdConfig2 fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        AdConfig2 config = new AdConfig2();

        config.showEntry = json.optInt("show_entry");
        config.showToast = json.optInt("show_toast");
        json.optString("entry_doc");
        json.optString("toast_doc");
        json.optString("buy_doc");
        config.ruleDoc = json.optString("rule_doc");
        config.remindTime = json.optInt("remind_time");
        config.noAdauthPic = json.optString("no_adauth_pic"); //白天模式
        config.noAdauthPicNight = json.optString("no_adauth_pic_night"); //夜间模式
        config.showFreq = json.optInt("show_freq");
        config.showTimes = json.optInt("show_times");

        config.cmsBanner = ThemeStyle.fromJson(json.optJSONObject("cms_banner"));

        return config;
    }

    public boolean authPicDisabled;
    public int freeAdAuth;
    public String isYuewen;
    public List<NativeAdMaterial> items;
}
