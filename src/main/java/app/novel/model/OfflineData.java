package app.novel.model;

import org.json.JSONObject;
public class OfflineData {

    public static /*?ret*/Object fromJson(JSONObject a0) { // GEN
        return null;
    }
}
