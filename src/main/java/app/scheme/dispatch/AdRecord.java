package app.scheme.dispatch;

import org.json.JSONObject;
import java.util.HashMap;
import android.net.Uri;
public class AdRecord {

    public boolean flag; // GEN
    public /*?*/Object stayPosition; // GEN
    public String discountContainer; // GEN
    public int result; // GEN
    public String uri; // GEN
    public /*?*/Object scheme; // GEN
    public boolean mSlots; // GEN
    public /*?*/Object isDebug; // GEN
    public String source; // GEN
    public /*?*/Object infoContainer; // GEN
    public boolean handled; // GEN
    public HashMap<String, String> params; // GEN
    public boolean silent; // GEN
    public boolean isSilent; // GEN
    public /*?*/Object sourceUrl; // GEN
    public static boolean SCHEME_PREFIX; // GEN
    public /*?*/Object callerId; // GEN
    public HashMap extras; // GEN
    public /*?*/Object title; // GEN
    public /*?*/Object headers; // GEN
    public /*?*/Object rewardVideo; // GEN
    public JSONObject json; // GEN
    public AdRecord(Uri a0, String a1) { // GEN
    }
    public AdRecord() { // GEN
    }
    public void setFromScheme(boolean a0) { // GEN
        
    }
    public String getSchemeName(boolean a0) { // GEN
        return null;
    }
    public String getParam(String a0) { // GEN
        return null;
    }
    public void removeParam(String a0) { // GEN
        
    }
    public String getAction(boolean a0) { // GEN
        return null;
    }
    public /*?*/Object getJsonValue(String a0) { // GEN
        return null;
    }
}
