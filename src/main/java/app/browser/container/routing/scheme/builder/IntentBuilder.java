package app.browser.container.routing.scheme.builder;

import java.util.HashMap;
import app.scheme.dispatch.AdRecord;
import android.content.Intent;
import android.content.Context;
public class IntentBuilder {

    public static /*?ret*/Object buildUrl(AdRecord a0, HashMap<String,String> a1) { // GEN
        return null;
    }
    public static void putStyleExtras(HashMap<String,String> a0, Intent a1) { // GEN
        
    }
    public static /*?ret*/Object openSeniorUri(Context a0, AdRecord a1) { // GEN
        return null;
    }
    public static void applyFlags(HashMap<String,String> a0, Intent a1) { // GEN
        
    }
    public static void launchIntent(Context a0, String a1, Intent a2) { // GEN
        
    }
    public static void putAllExtras(HashMap<String,String> a0, Intent a1) { // GEN
        
    }
}
