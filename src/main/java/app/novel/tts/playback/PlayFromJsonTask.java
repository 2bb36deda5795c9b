/*
 * Runnable that parses a JSON payload, plays from its "index" value, then requests audio focus;
 * malformed JSON skips both.
 */
package app.novel.tts.playback;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayFromJsonTask implements Runnable {
    public final TtsPlaybackController controller;
    public final String json;

    public PlayFromJsonTask(TtsPlaybackController controller, String json) {
        this.controller = controller;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject root = new JSONObject(json);
            root.put("playReason", "NEW_BEGINNING");
            // optInt yields 0 when "index" is absent or not numeric, so such payloads play from
            // index 0.
            TtsPlaybackController.playAtIndex(controller, root.optInt("index"));
        } catch (JSONException e) {
            // malformed payload: skip playback entirely
            return;
        }
        TtsPlaybackController.requestAudioFocus(controller);
    }
}
