/*
 * Turns a JSON object into an AdInfo that keeps only the "ad_info" string; a null object yields
 * null rather than an empty AdInfo.
 */
package app.novel.sync;

import app.novel.sdk.core.sync.JsonParser;
import org.json.JSONObject;

import app.novel.core.reader.model.AdInfo;

public final class AdInfoParser implements JsonParser {
    @Override
    public Object parse(JSONObject json) {
        AdInfo adInfo = null;
        if (json != null){
            adInfo = new AdInfo();
            // the ad type is read but not kept
            json.optString("ad_type");
            adInfo.info = json.optString("ad_info");

        }
        return adInfo;
    }
}
