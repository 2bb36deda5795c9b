package app.core.sdk.scheme.util;

import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.AdRecord;
import org.json.JSONObject;
public class ReaderTtsHolder {

    public static Object adsById(Object obj, int value) {
        return null;
    }

    public static boolean adsById(JSONObject jSONObject, int value) {
        return false;
    }

    public static Object loading(EventSink eventSink, AdRecord adRecord, boolean flag) {
        return null;
    }


}
