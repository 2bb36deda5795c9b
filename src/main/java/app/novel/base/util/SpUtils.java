package app.novel.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared-preferences access of the novel shelf code: a named preferences file, and strings of the app's
 * resources.
 */
public final class SpUtils {
    private SpUtils() {
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(int resId) {
        Context context = bridge.impl.AppContextHolder.getAppContext();
        return context == null ? "" : context.getString(resId);
    }
}
