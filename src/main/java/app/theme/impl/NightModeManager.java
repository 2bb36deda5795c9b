/*
 * Stores the night-mode flag under PREFS_NIGHT_MODE in the skin preferences file and, on request,
 * pushes each change to registered listeners. Reads and writes both go through prefs(), so when no
 * file can be opened, reads give false and writes are skipped.
 */
package app.theme.impl;

import app.ubc.sdk.theme.api.SkinMode;
import app.theme.impl.listener.NightModeListener;
import app.theme.impl.prefs.ReaderTtsHolder;
import app.theme.impl.resources.NightModeContract;

import android.content.SharedPreferences;
import android.util.SparseArray;

public class NightModeManager implements SkinMode {

    /**
     * Null until the first addListener. Keys are key.hashCode(), so two keys with equal hash codes
     * share one slot, and the later put replaces the earlier one.
     */
    public SparseArray<NightModeListener> mListeners;

    /**
     * The skin preferences file ("searchbox_skin_prefs_name"). The holder made it when the app
     * context was known; when it was made too early, the file is opened here.
     */
    private static SharedPreferences prefs() {
        SharedPreferences preferences = ReaderTtsHolder.getInstance().mSp;
        // Stays null if no app context exists yet.
        if (preferences == null) {
            android.content.Context context = bridge.impl.AppContextHolder.getAppContext();
            if (context != null) {
                preferences = context.getSharedPreferences("searchbox_skin_prefs_name", android.content.Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    @Override
    public boolean isNightMode() {
        SharedPreferences preferences = prefs();
        // A missing file and an unset flag both read as day mode.
        return preferences != null && preferences.getBoolean("PREFS_NIGHT_MODE", false);
    }

    @Override
    public void setNightMode(boolean nightMode, boolean notifyListeners) {
        SharedPreferences preferences = prefs();
        if (preferences != null) {
            // apply() updates the in-memory value at once, so an isNightMode call right after this
            // sees the new flag.
            preferences.edit().putBoolean("PREFS_NIGHT_MODE", nightMode).apply();
        }

        /**
         * 通知其他需要更新夜间模式的地方
         * 注意,到这里就完了,具体如何改变UI的样式，需要自己进行处理
         */
        if (notifyListeners) {
            if (mListeners != null) {
                int size = mListeners.size();
                // Listeners are called even when the preference write was skipped.
                for (int i = 0; i < size; i++) {
                    int key = mListeners.keyAt(i);
                    NightModeListener listener = mListeners.get(key);
                    if (listener != null) {
                        listener.onNightModeChanged(nightMode);
                    }
                }
            }
        }
    }

    @Override
    public void addListener(Object key, NightModeListener listener) {
        if (mListeners == null) {
            mListeners = new SparseArray<>();
        }
        mListeners.put(key.hashCode(), listener);
    }

    @Override
    public void removeListener(Object key) {
        if (mListeners == null) {
            return;
        }
        mListeners.remove(key.hashCode());
    }

}
