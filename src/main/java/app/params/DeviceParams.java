/*
 * Builds the device and user fields sent with requests as a map, filled entirely in the
 * constructor from the SDK config, system settings and build info. toString turns the map into
 * JSON and encrypts it, so any string use of an instance yields the encrypted form.
 */
package app.params;

import app.channel.task.DeviceIdHelper;
import app.params.crypto.Crypto;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;
import app.task.DisplayInfo;

import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.obrevel.sdk.user.UserInfo;
import com.google.gson.Gson;

import java.util.HashMap;

public class DeviceParams extends HashMap<String, Object> {
    public DeviceParams() {
        // user_id is added only for a logged-in user; otherwise the key is absent rather than
        // null.
        if (UserInfo.isLogined()) put("user_id", UserInfo.getUserId());
        put("obrevel_id", DeviceIdHelper.getSdkId());
        put("SDK_INT", Build.VERSION.SDK_INT);
        // Stays "error" when the settings lookup throws.
        String androidId = "error";
        try {
            androidId = Settings.Secure.getString(((SdkConfig2) ApiClient.instance).application.getContentResolver(), "android_id");
        } catch (Exception ignored) {
        }
        put("android_id", androidId);
        put("imei", ApiClient.getImei());
        put("oaid", ((SdkConfig2) ApiClient.instance).getOaid());
        put("whole_imei",ApiClient.getWholeImei());
        put("number",ApiClient.getNumber());
        put("mac",ApiClient.getMac());
        put("channel", ((SdkConfig2) ApiClient.instance).getAppId());
        put("ver", "7");
        put("client_ver", AppUtils2.getVersionCode());
        put("versionName", ((SdkConfig2) ApiClient.instance).getVersionName());
        put("ssid", ApiClient.getSsid());
        put("bssid", ApiClient.getBssid());
        put("brand", Build.BRAND);
        put("model", Build.MODEL);
        put("screen", DisplayInfo.getInstance().getWidth() + "x" + DisplayInfo.getInstance().getHeight());
        SdkConfig2 config = ((SdkConfig2) ApiClient.instance);
        // Fall back to the value stored in the default preferences
        if (AppUtils2.isEmpty(config.cachedValue)) {
            // The result is cached on the shared config, so preferences are read again only while
            // the cached value stays empty; with no stored preference, extraParam is null.
            config.cachedValue = PreferenceManager
                    .getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application)
                    .getString("obrevel_sdk_extraParam", null);
        }
        put("extraParam", config.cachedValue);
    }

    // Serialized as encrypted JSON
    @Override
    public String toString() {
        return Crypto.encrypt(new Gson().toJson(this));
    }
}
