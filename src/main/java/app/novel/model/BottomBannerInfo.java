package app.novel.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The banner at the bottom of the pay preview ("bottom_data" of the buy info): its kind (monthly,
 * membershipplus_discount ...), text, page address and day/night icons.
 */
public class BottomBannerInfo {

    public String url;
    public String type;
    public String text;
    public String iconUrl;
    public String nightIconUrl;

    /** Parses the banner JSON; bad or empty text leaves every field null. */
    public BottomBannerInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            url = object.optString("url");
            type = object.optString("type");
            text = object.optString("text");
            iconUrl = object.optString("icon");
            nightIconUrl = object.optString("night_icon");
        } catch (JSONException | NullPointerException e) {
            // no banner
        }
    }
}
