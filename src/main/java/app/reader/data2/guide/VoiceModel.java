package app.reader.data2.guide;

import org.json.JSONObject;

import app.reader.guide.TtsRole;

/** A voice of the host's voice configuration: a speaker as SpeakerInfo names it ("display_name", "online_id",
 * "model_name"), with "offline_name", "speed" and "pitch" where given. */
public class VoiceModel extends TtsRole {

    public float speed = 1f;
    public float pitch = 1f;
    /** The engine's model (voice file) name: "model_name". */
    public String modelName;
    /** The online engine's speaker id ("online_id", 0 when missing). */
    public int onlineId;

    /** The voice a config entry describes (its id: the model name); null without one. */
    public static VoiceModel fromJson(JSONObject json) {
        if (json == null || json.optString("model_name").isEmpty()) {
            return null;
        }
        VoiceModel model = new VoiceModel();
        model.id = json.optString("model_name");
        model.displayNameOnline = json.optString("display_name", model.id);
        model.displayNameOff = json.optString("offline_name", model.displayNameOnline);
        model.speed = (float) json.optDouble("speed", 1d);
        model.pitch = (float) json.optDouble("pitch", 1d);
        model.modelName = model.id;
        model.onlineId = json.optInt("online_id", 0);
        return model;
    }
}
