/*
 * Speech engine settings (pid, engine type, speaker, model, pitch, speed and volume) that toJson
 * writes under keys prefixed with ttsengine_, except pid.
 */
package app.reader.control.model;

import org.json.JSONObject;

public class TtsEngineConfig {

    public String pid;
    public String type;
    public int speaker;

    public String modelId;

    public int pitch;
    public int speed;
    public int volume;

    /**
     * The parant argument is not stored, so the config holds no link back to its options.
     */
    public TtsEngineConfig(TtsUiOptions parant) {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pid", pid);
            json.put("ttsengine_type", type);
            json.put("ttsengine_speaker", speaker);
            json.put("ttsengine_modelId", modelId);
            json.put("ttsengine_pitch", pitch);
            json.put("ttsengine_speed", speed);
            json.put("ttsengine_volume", volume);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
