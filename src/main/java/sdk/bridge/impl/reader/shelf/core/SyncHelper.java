package sdk.bridge.impl.reader.shelf.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.tts.config.PrefsManager;

/**
 * The kept record of shelf books still to be uploaded (group id -> record id), saved as JSON text in the
 * shelf preferences under a key the caller names.
 */
public class SyncHelper {

    static final String PREFS = "NOVEL_SP_BOOK_SHELF";
    private String key;

    /** Writes a record map as JSON text ({"gid": bookId, ...}). */
    public interface Serializer {
        String serialize(Map map);
    }

    private final Serializer serializer = map -> {
        JSONObject json = new JSONObject();
        for (Object e : map.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            Object value = entry.getValue();
            long bookId = value instanceof ChapterItem ? ((ChapterItem) value).bookId : 0L;
            try {
                json.put(String.valueOf(entry.getKey()), bookId);
            } catch (JSONException ignored) {
                // keys are plain numbers
            }
        }
        return json.toString();
    };

    public void prepare() {
        key = null;
    }

    public boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    /** The kept records under key (group id -> record). */
    public Map<Long, ChapterItem> buildMap(String key) {
        this.key = key;
        Map<Long, ChapterItem> map = new LinkedHashMap<>();
        SharedPreferences prefs = prefs();
        String text = prefs == null ? null : prefs.getString(key, null);
        if (TextUtils.isEmpty(text)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (java.util.Iterator<String> it = json.keys(); it.hasNext(); ) {
                String gid = it.next();
                ChapterItem item = new ChapterItem();
                item.groupId = Long.parseLong(gid);
                item.bookId = json.optLong(gid);
                map.put(item.groupId, item);
            }
        } catch (JSONException | NumberFormatException e) {
            map.clear();
        }
        return map;
    }

    public Serializer serializer() {
        return serializer;
    }

    /** Saves the records left (as serialized) under the key last read. */
    public void setPayload(String payload) {
        SharedPreferences prefs = prefs();
        if (prefs != null && key != null) {
            prefs.edit().putString(key, payload).apply();
        }
    }

    private static SharedPreferences prefs() {
        PrefsManager manager = PrefsManager.getInstance(PREFS);
        return manager == null ? null : manager.sharedPreferences;
    }
}
