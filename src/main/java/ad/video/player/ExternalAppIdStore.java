/*
 * Holds static SDK settings, with debug flags that all resolve to false through the DEBUG copy
 * chain. getExternalMediaAppsid fills the app id lazily from the "sp_novel" shared preferences
 * under "key_external_media_appsid". readAppIdFromPrefs is only a delegate to that method.
 */
package ad.video.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class ExternalAppIdStore {
    public static final Boolean DEBUG = false;
    public static final Boolean DEBUGCOPY = DEBUG;
    public static final Boolean DEBUGCOPY2 = DEBUGCOPY;
    public static String externalMediaAppsid = "";
    public static String externalMediaAppKey = "";
    public static String codeSdkName = "unionnovelsdk";
    public static String springPath = "";
    public static boolean debugFlag = DEBUG;
    public static boolean debugCopy = DEBUGCOPY;
    public static boolean debugCopy2 = DEBUGCOPY2;
    public static String packageName = "";
    public static String cachedAppId;
    public static String cachedKey;
    public static String sdkName = codeSdkName;

    public static String getExternalMediaAppsid(Context context) {
        // The preferences are read again while the id is empty or still the "unionappsid"
        // placeholder. Because a missing entry comes back as "", the read repeats on every call
        // until a value is stored.
        if (TextUtils.isEmpty(externalMediaAppsid) || "unionappsid".equals(externalMediaAppsid)) {
            externalMediaAppsid = getSpringPath(context);
        }
        return externalMediaAppsid;
    }

    /**
     * Returns "" when the context or the preferences object is null, and also when the key is
     * absent.
     */
    public static String getSpringPath(Context context) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("sp_novel", Context.MODE_PRIVATE);
            if (sharedPreferences == null) {
                return "";
            }
            return sharedPreferences.getString("key_external_media_appsid", "");
        }
        return "";
    }

    public static String readAppIdFromPrefs(Context context) {
        return getExternalMediaAppsid(context);
    }
}
