/*
 * Holds one download action with its type, source and source tag, built either from three strings
 * or from a Parcel, and turns it into a JSON object or the text of one.
 */
package app.download.payload;


import app.novel.ad.ThemeSupport;
import android.os.Parcel;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ad.AnimUtils;

public class DownloadAction implements AnimUtils.ThemeSupport {
    public String action;
    public String source;
    public String sourceTag;
    public String type;

    static {
        new PayloadCreator();
    }

    /**
     * Reads the four strings in the order action, type, source, sourceTag, so whatever wrote the
     * Parcel must use the same order.
     */
    public DownloadAction(Parcel parcel) {
        this.action = parcel.readString();
        this.type = parcel.readString();
        this.source = parcel.readString();
        this.sourceTag = parcel.readString();
    }

    /**
     * The arguments go to action, type and source in that order; sourceTag stays null.
     */
    public DownloadAction(String str, String str2, String str3) {
        this.action = str;
        this.type = str2;
        this.source = str3;
    }

    /**
     * Returns null when action is null; otherwise empty type or source is left out, and src joins
     * source and tag, so source "feed" with tag "top" gives "feed_top", while a tag without a
     * source is dropped.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        String str = this.action;
        if (str != null) {
            jSONObject.put("action", str);
            if (!TextUtils.isEmpty(this.type)) {
                jSONObject.put("type", this.type);
            }
            if (!TextUtils.isEmpty(this.source)) {
                jSONObject.put("src", !TextUtils.isEmpty(this.sourceTag) ? this.source + "_" + this.sourceTag : this.source);
            }
            return jSONObject;
        }
        return null;
    }

    @Override
    public String toString() {
        JSONObject jSONObject;
        try {
            jSONObject = toJson();
        } catch (JSONException e) {
            e.printStackTrace();
            jSONObject = null;
        }
        // Gives an empty string when action is null or building the JSON fails.
        return jSONObject != null ? jSONObject.toString() : "";
    }
}
