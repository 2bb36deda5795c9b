/*
 * Turns an ad JSON object into a compose type plus a list of NovelVideoAdConfig objects, one per
 * element of the "ad" array, kept in array order; the "reqId" value is read and discarded.
 */
package app.novel.model;

import app.novel.model.PayMenuPopup;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.LogUtil;

public class AdResponse {
    public String composeType;
    public List<NovelVideoAdConfig> ads;

    public AdResponse() {
    }

    public AdResponse(JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            response.optInt("reqId");
            composeType = response.optString("compose_type");
            JSONArray adArray = response.optJSONArray("ad");
            // The list is created before the loop, so a response without an "ad" array gives an
            // empty list. A JSONException from getJSONObject stops the loop and is logged, and the
            // configs added so far are kept.
            this.ads = new ArrayList<>();
            for (int i = 0; adArray != null && i < adArray.length(); i++) {
                JSONObject adJO = adArray.getJSONObject(i);
                NovelVideoAdConfig config = new NovelVideoAdConfig(adJO);
                ads.add(config);
            }
        } catch (JSONException e) {
            LogUtil.logError(e.toString());
        }
    }

}
