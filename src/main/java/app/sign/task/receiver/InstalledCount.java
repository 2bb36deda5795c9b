/*
 * Reads installedNumber from default shared preferences once, at class load, defaulting to 0;
 * ApiClient.instance must already be an SdkConfig2.
 */
package app.sign.task.receiver;

import android.preference.PreferenceManager;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

public class InstalledCount {

    public static int installedCount = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).getInt("installedNumber", 0);

}
