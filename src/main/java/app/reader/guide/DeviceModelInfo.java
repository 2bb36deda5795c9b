/*
 * Builds a device model description from a JSON object. It reads the names and online id at the
 * top level, and the reporting sources and split flag from the nested "ext" object. Missing keys
 * fall back to the optString and optInt defaults ("" and 0), and a null object yields null.
 */
package app.reader.guide;

import org.json.JSONObject;

public class DeviceModelInfo {

    public String displayName;
    public String modelName;
    public String displayNameOff;
    public String ubcSourceOnline;
    public String ubcSourceOffline;
    public int onlineId;
    public int useMultiSplit;

    public static DeviceModelInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        DeviceModelInfo info = new DeviceModelInfo();
        try {
            info.displayName = json.optString("display_name");
            info.modelName = json.optString("model_name");
            info.onlineId = json.optInt("online_id");
            info.displayNameOff = json.optString("display_name_off");
            // If "ext" is absent, extJson is null and the next line throws. The catch then leaves
            // the ext fields at null and 0, while the four top-level fields stay set.
            JSONObject extJson = json.optJSONObject("ext");
            info.ubcSourceOnline = extJson.optString("ubc_source_online");
            info.ubcSourceOffline = extJson.optString("ubc_source_offline");
            info.useMultiSplit = extJson.optInt("use_multi_split",0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return info;
    }

}
