/*
 * Lazily created singleton that stores the current time in milliseconds under a fixed key in the
 * app's default shared preferences. Preferences and the editor are static fields, set by the
 * constructor and by each save.
 */
package app.discovery.novel.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.novel.ad.sdk.config.NovelConst;

public final class RefreshTimeStore {
    public static String refreshTimeKey;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;
    public Context context;

    public static volatile RefreshTimeStore instance;

    public RefreshTimeStore(Context context) {
        // The application context is kept, so the singleton does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);

    }

    public static RefreshTimeStore getInstance(Context context) {
        // Double-checked locking over the volatile instance creates a single store; later calls
        // ignore their context argument.
        if (instance == null) {
            synchronized (RefreshTimeStore.class) {
                if (instance == null) {
                    instance = new RefreshTimeStore(context);
                }
            }
        }
        return instance;
    }

    public void saveRefreshTime() {
        long time = System.currentTimeMillis();
        // A new editor is taken for each save and replaces the shared static one.
        editor = preferences.edit();
        editor.putLong(refreshTimeKey, time);
        // apply writes in the background and reports no failure to the caller.
        editor.apply();
    }

    static {
        boolean debug = NovelConst.DEBUG;
        refreshTimeKey = "key_refresh_novel_bookshelf_time";
    }


}
