package app.reader.data2.guide;

import org.json.JSONObject;

import app.reader.guide.TtsRole;

/** A voice of the host's voice configuration ("id", "name", "offline_name", "speed", "pitch",
 * "model", "online_id"). */
public class VoiceModel extends TtsRole {

    public float speed = 1f;
    public float pitch = 1f;
    /** The engine's model (voice file) name: "model" (the id when missing). */
    public String modelName;
    /** The online engine's speaker id ("online_id", 0 when missing). */
    public int onlineId;

    /** The voice a config entry describes; null without an id. */
    public static VoiceModel fromJson(JSONObject json) {
        if (json == null || json.optString("id").isEmpty()) {
            return null;
        }
        VoiceModel model = new VoiceModel();
        model.id = json.optString("id");
        model.displayNameOnline = json.optString("name", model.id);
        model.displayNameOff = json.optString("offline_name", model.displayNameOnline);
        model.speed = (float) json.optDouble("speed", 1d);
        model.pitch = (float) json.optDouble("pitch", 1d);
        model.modelName = json.optString("model", model.id);
        model.onlineId = json.optInt("online_id", 0);
        return model;
    }
}
