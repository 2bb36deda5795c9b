/*
 * Reads and writes text-to-speech settings in the reading controller's settings store, and loads
 * voice lists from JSON strings the view host supplies. Every setting is stored as a string and
 * parsed back to an int, with booleans saved as "1" for true and "2" for false. loadConfigs fills
 * VoicePlayManager's configured voice and its online and offline voice lists, then sets loaded.
 */
package app.reader.guide;

import android.text.TextUtils;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONArray;
import org.json.JSONObject;

import app.reader.data2.ReaderViewHost;
import app.reader.data2.guide.VoiceModel;
import reader.listener.ReaderHost;
import app.reader.menu.ReaderBridge;

import app.reader.ui.ReadingController;

public abstract class TtsConfig {

    /**
     * This is set only once loadConfigs gets past the configured-voice parse, and failures in the
     * two list loads do not stop it.
     */
    public static boolean loaded;
    public static int cachedIndex;
    public static int cachedType = -1;

    /**
     * Returns 0, not fallback, when no controller exists; for example, readInt("speed", 5) gives 0
     * then, but 5 when a controller exists and the key is unset.
     */
    public static int readInt(String key, int fallback) {
        ReadingController controller = (ReadingController) ReaderHost.instance;
        if (controller != null) {
            String val = controller.settings.getString(key, String.valueOf(fallback));
            // A stored value that is not an integer makes parseInt throw NumberFormatException to
            // the caller.
            return Integer.parseInt(val);
        }
        return 0;
    }

    /**
     * Writes only when the value differs from the stored one, with a missing key counting as "",
     * and returns whether it wrote; it also returns false when no controller exists.
     */
    public static boolean saveString(String key, String value) {
        ReadingController controller = (ReadingController) ReaderHost.instance;
        if (controller != null) {
            String existing = controller.settings.getString(key, "");
            if (!TextUtils.equals(value, existing)) {
                // apply() commits in the background, so a true result does not confirm the disk
                // write.
                controller.settings.edit().putString(key, value).apply();
                return true;
            }
        }
        return false;
    }

    public static boolean saveOfflineType(boolean offline) {
        return saveString("muti_offline_type", String.valueOf(offline ? 1 : 2));
    }

    public static boolean isOfflineType() {
        // An unset key reads as 2, so offline type defaults to false.
        return readInt("muti_offline_type", 2) == 1;
    }

    public static int getSpeaker() {
        return readInt("speaker", -1);
    }

    public static boolean saveType(boolean type) {
        return saveString("type", String.valueOf(type ? 1 : 2));
    }

    public static int getSpeed() {
        return readInt("speed", 5);
    }

    public static boolean isOnlineType() {
        // An unset key reads as 2, so this is false until saveType(true) stores "1".
        return readInt("type", 2) == 1;
    }

    public static void loadConfigs() {
        try {
            ReaderViewHost host = ReaderBridge.getViewHost();
            String jsonStr = host == null ? null : (String)host.getExtraValue("GET_LEGAL_READER_MR_TTS_CONFIG", null);
            // A null or malformed string makes this throw, which skips both list loads and leaves
            // loaded false.
            JSONObject jsonObj = new JSONObject(jsonStr);
            VoicePlayManager.configuredVoice = VoiceModel.fromJson(jsonObj);

            host = ReaderBridge.getViewHost();
            jsonStr = host == null ? null : (String)host.getExtraValue("GET_LEGAL_READER_TTS_CONFIG", null);

            try {
                JSONArray array = new JSONArray(jsonStr);
                // The online list is cleared only when the new array has entries, so an empty
                // array keeps the old voices.
                if (array.length() > 0) {
                    VoicePlayManager.getOnlineVoices().clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jo = array.optJSONObject(i);
                        // Elements that are not objects, or that fromJson turns into null, are
                        // skipped.
                        if (jo != null) {
                            VoiceModel model = VoiceModel.fromJson(jo);
                            if (model != null) {
                                VoicePlayManager.getOnlineVoices().add(model);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            host = ReaderBridge.getViewHost();
            jsonStr = host == null ? null : (String)host.getExtraValue("GET_ENCODE_READER_TTS_CONFIG", null);

            try {
                JSONArray array = new JSONArray(jsonStr);
                // Unlike the online list, the offline voices are appended without clearing the
                // list first.
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jo2 = array.optJSONObject(i);
                        if (jo2 != null) {
                            VoiceModel model2 = VoiceModel.fromJson(jo2);
                            if (model2 != null) {
                                VoicePlayManager.getOfflineVoices().add(model2);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ---- tone menu ----

    /** The tone (voice) chosen last: the "speaker" the tone menu saves (cachedIndex is the timer's option). */
    public static int getCachedIndex() {
        return getSpeaker();
    }

    /** The tone (voice) chosen last: getCachedIndex. */
    public static int loadCachedIndex() {
        return getCachedIndex();
    }

    /** The engine chosen: 1 online, 2 offline (the "type" setting). */
    public static int getChoice() {
        return readInt("type", 2);
    }

    /** Multi-role reading on (true) or off, kept like the other voice settings ("1"/"2"). */
    public static boolean setMultiRole(boolean multiRole) {
        return saveString("multi_role", String.valueOf(multiRole ? 1 : 2));
    }

    public static boolean isMultiRole() {
        // An unset key reads as 2, so multi-role reading defaults to off.
        return readInt("multi_role", 2) == 1;
    }

    /** The reading speed set (see getSpeed). */
    public static int getSavedSpeed() {
        return getSpeed();
    }
}
