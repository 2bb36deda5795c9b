/*
 * Holds day and night variants of the picture, title, content and background colours, and fromJson
 * builds it from a JSON object.
 */
package app.novel.model;

import org.json.JSONObject;

/**
 * Day and night theme style model.
 *
 */
public class ThemeStyle {
    public String dayPic;
    public String nightPic;
    public String title;
    public String titleDayColor;
    public String titleNightColor;
    public String content;
    public String contentDayColor;
    public String contentNightColor;
    public String backDayColor;
    public String backNightColor;

    /**
     * Returns null only for a null object. Each missing key becomes an empty string through
     * optString, so no field is null after this call. Colour values are copied as text and not
     * parsed.
     */
    public static ThemeStyle fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ThemeStyle style = new ThemeStyle();
        style.dayPic = jsonObject.optString("day_pic");
        style.nightPic = jsonObject.optString("night_pic");
        style.title = jsonObject.optString("title");
        style.titleDayColor = jsonObject.optString("title_day_color");
        style.titleNightColor = jsonObject.optString("title_night_color");
        style.content = jsonObject.optString("content");
        style.contentDayColor = jsonObject.optString("content_day_color");
        style.contentNightColor = jsonObject.optString("content_night_color");
        style.backDayColor = jsonObject.optString("back_day_color");
        style.backNightColor = jsonObject.optString("back_night_color");
        return style;
    }
}
