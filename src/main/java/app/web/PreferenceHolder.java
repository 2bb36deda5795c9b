/*
 * Keeps the application context in a static field so the default shared preferences can be read
 * later.
 */
package app.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHolder {
    public static PreferenceHolder instance;
    public static Context appContext;

    public PreferenceHolder(Context context) {
        // Each construction overwrites the shared static context.
        appContext = context.getApplicationContext();
    }


    public SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
