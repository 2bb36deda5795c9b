/*
 * Builds small JSON status records for the voice feature and passes their text to
 * BackgroundColorUpdater.adsByPosition; the two report methods differ only in their module and
 * step values. A single shared instance is created lazily by getInstance.
 */
package app.tts.stat;

import org.json.JSONObject;

import app.reader.stat.BackgroundColorUpdater;

public class VoiceStatLogger {
    public static VoiceStatLogger instance;

    public static VoiceStatLogger getInstance() {
        if (instance == null) {
            synchronized (VoiceStatLogger.class) {
                if (instance == null) {
                    instance = new VoiceStatLogger();
                }
            }
        }
        return instance;
    }

    /**
     * Sends module tts_voice_disable and step disable, with the caller's code, and errordata as
     * info. A failed put is swallowed, and whatever was filled in is still sent.
     */
    public void reportDisable(String errordata, String code) {
        JSONObject disable = new JSONObject();
        try {
            disable.put("module", "tts_voice_disable");
            disable.put("code", code);
            disable.put("step", "disable");
            disable.put("info", errordata);
        } catch (Exception e) {
        }
        BackgroundColorUpdater.getInstance().adsByPosition(disable.toString());
    }

    public void reportDuration(String errordata, String code) {
        JSONObject disable = new JSONObject();
        try {
            disable.put("module", "tts_voice_duration");
            disable.put("code", code);
            disable.put("step", "duration");
            disable.put("info", errordata);
        } catch (Exception e) {
        }
        BackgroundColorUpdater.getInstance().adsByPosition(disable.toString());
    }
}
