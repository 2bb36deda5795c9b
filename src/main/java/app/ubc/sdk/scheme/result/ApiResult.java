package app.ubc.sdk.scheme.result;

import org.json.JSONObject;
public class ApiResult {

    public static /*?*/Object create(/*?*/Object a0, int a1) { // GEN
        return null;
    }
    public static /*?*/Object create(JSONObject a0, int a1) { // GEN
        return null;
    }
}
