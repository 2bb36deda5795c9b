package app.theme.common.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import bridge.impl.AppContextHolder;

/** A named preferences file of the app; mSp is null while the app context is not set. */
public class SharedPrefsWrapper {

    public final SharedPreferences mSp;

    public SharedPrefsWrapper(String name) {
        Context context = AppContextHolder.getAppContext();
        this.mSp = context != null ? context.getSharedPreferences(name, Context.MODE_PRIVATE) : null;
    }
}
