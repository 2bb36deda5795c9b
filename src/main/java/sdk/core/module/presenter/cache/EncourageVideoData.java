package sdk.core.module.presenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.yj.obrovia.core.manager.ActivityStackManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The help-earn SDK's small local cache (JSON arrays by key, e.g. "myHistory", the tasks looked at).
 */
public class EncourageVideoData {
    public static final String HISTORY_KEY = "myHistory";
    /** Most entries kept per list. */
    public static final int MAX_ENTRIES = 50;

    /** The cached lists. */
    public static class CacheData {
        private final SharedPreferences prefs;

        CacheData(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** The list under key, null when there is none. */
        public JSONArray getAsJSONArray(String key) {
            if (prefs == null) {
                return null;
            }
            String s = prefs.getString(key, null);
            if (s == null) {
                return null;
            }
            try {
                return new JSONArray(s);
            } catch (Exception e) {
                return null;
            }
        }

        public void put(String key, JSONArray value) {
            if (prefs != null) {
                prefs.edit().putString(key, value.toString()).apply();
            }
        }
    }

    public CacheData getData() {
        Context app = ActivityStackManager.getApplication();
        return new CacheData(app == null ? null : app.getSharedPreferences("zb_cache", Context.MODE_PRIVATE));
    }

    /**
     * Puts a task first in the browsing history (an older entry of the same id is dropped; at most
     * MAX_ENTRIES are kept).
     */
    public void addHistory(JSONObject task) {
        CacheData data = getData();
        JSONArray old = data.getAsJSONArray(HISTORY_KEY);
        JSONArray out = new JSONArray();
        out.put(task);
        String id = task.optString("id");
        if (old != null) {
            for (int i = 0; i < old.length() && out.length() < MAX_ENTRIES; i++) {
                JSONObject o = old.optJSONObject(i);
                if (o != null && !id.equals(o.optString("id"))) {
                    out.put(o);
                }
            }
        }
        data.put(HISTORY_KEY, out);
    }
}
