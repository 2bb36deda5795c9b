package sdk.novel.core.stats.ubc.helper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.novel.core.service.manager.UbcService;

/**
 * The novel statistics ("420" events): builds an event's content and hands it to the UBC service.
 */
public class UbcHelper {

    private static final UbcService SERVICE = new UbcService();

    public static UbcService getUbcService() {
        return SERVICE;
    }

    /** One "420" event; empty fields are left out. */
    public static void reportEvent(String from, String type, String page, String value, String source,
            String ext, String extra) {
        JSONObject json = new JSONObject();
        try {
            put(json, "from", TextUtils.isEmpty(from) ? "novel" : from);
            put(json, "type", type);
            put(json, "page", page);
            put(json, "value", value);
            put(json, "source", source);
            if (!TextUtils.isEmpty(ext)) {
                json.put("ext", ext);
            }
            put(json, "extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService service = getUbcService();
        if (service.getManager() != null) {
            service.getManager().onEvent("420", service.wrapContent(json.toString()));
        }
    }

    private static void put(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }
}
