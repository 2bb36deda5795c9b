package app.network;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** The device id the search uses for a user without uid: the host's OAID, else the android id. */
public class DeviceUtil {
    static String oaid;

    public static void updateOaid(String value) {
        oaid = value;
    }

    public static String fetchOaid(Context context) {
        if (!TextUtils.isEmpty(oaid)) return oaid;
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }
}
