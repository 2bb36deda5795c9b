package app.reader.data2.guide;

import org.json.JSONObject;

import app.reader.guide.TtsRole;

/** A voice of the host's voice configuration ("id", "name", "offline_name", "speed", "pitch"). */
public class VoiceModel extends TtsRole {

    public float speed = 1f;
    public float pitch = 1f;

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
        return model;
    }
}
