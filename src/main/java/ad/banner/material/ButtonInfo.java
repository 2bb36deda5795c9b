/*
 * Builds button details from an ad's JSON. It reads the package name, the command from the nested
 * "button" object, and "app_info" converted to AppInfo through JsonConverter.
 */
package ad.banner.material;

import org.json.JSONObject;

import app.json.Annotations;
import app.json.JsonConverter;
import novel.app.model.AppInfo;

public class ButtonInfo {
    public String buttonCmd;

    @Annotations.Alias("app_info")
    public AppInfo appInfo;
    public String packageName;

    public static ButtonInfo parse(JSONObject jsonObject) {
        // A null object gives null rather than an empty ButtonInfo.
        if (jsonObject == null) {
            return null;
        }
        ButtonInfo buttonInfo = new ButtonInfo();
        jsonObject.optString("type");
        // org.json's optString returns an empty string for a missing key, so packageName and
        // buttonCmd are never null after parsing.
        buttonInfo.packageName = jsonObject.optString("package_name");
        JSONObject buttonInfo2 = jsonObject.optJSONObject("button");
        if (buttonInfo2 != null) {
            buttonInfo2.optString("text");
            buttonInfo.buttonCmd = buttonInfo2.optString("cmd");
        }
        JSONObject buttonInfo3 = jsonObject.optJSONObject("app_info");
        if (buttonInfo3 != null) {
            // The nested object is serialised back to text so JsonConverter can map it onto
            // AppInfo.
            buttonInfo.appInfo = new JsonConverter().fromJson(buttonInfo3.toString(), AppInfo.class);
        }
        return buttonInfo;
    }
}
