package app.dispatch;

import org.json.JSONObject;
import android.content.Context;
public class IntentDispatcher {

    public static /*?ret*/Object dispatchScheme(Context a0, String a1, /*?*/Object a2) { // GEN
        return null;
    }
    public static boolean canHandle(Context a0, String a1) { // GEN
        return false;
    }
    public static void dispatchCommand(Context a0, JSONObject a1, /*?*/Object a2, /*?*/Object a3, boolean a4) { // GEN
        
    }
}
