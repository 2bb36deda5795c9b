package app.novel.init;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import app.config.ConfigStore;

/**
 * Where the novel backend lives: the asset "novel_config.json" ({"NOVEL_API_HOST": "http://host:port",
 * "NOVEL_FE_HOST": ...}) is read once at the SDK's start into ConfigStore's overrides, which the
 * novel API and web page addresses consult before their built-in hosts.
 */
public final class NovelServerConfig {

    public static final String ASSET = "novel_config.json";
    public static final String KEY_API_HOST = "NOVEL_API_HOST";
    public static final String KEY_FE_HOST = "NOVEL_FE_HOST";

    private NovelServerConfig() {
    }

    /** Merges the asset's keys into ConfigStore.overrides; a missing or unreadable asset changes nothing. */
    public static synchronized void load(Context context) {
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            apply(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            // no asset: the built-in hosts stay
        }
    }

    /** Puts every string value of the object into ConfigStore.overrides (trailing "/" dropped). */
    public static synchronized void apply(JSONObject config) {
        if (config == null) {
            return;
        }
        if (ConfigStore.overrides == null) {
            ConfigStore.overrides = new HashMap<>();
        }
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = config.optString(key, null);
            if (value == null) {
                continue;
            }
            while (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }
            ConfigStore.overrides.put(key, value);
        }
    }
}
