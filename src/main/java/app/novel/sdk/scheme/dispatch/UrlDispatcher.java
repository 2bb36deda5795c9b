package app.novel.sdk.scheme.dispatch;

import org.json.JSONObject;
public class UrlDispatcher {

    public static JSONObject dispatch(JSONObject jSONObject, int value) {
        return null;
    }
}
