package reader.playback;

import app.reader.chapter.PlayState;
import app.reader.chapter.ReaderState;
import app.novel.tts.playback.TtsPlaybackController;

import org.json.JSONObject;

public abstract class TtsGuideHelper {
    public static String payGuideId = "guide_tts_id_pay";
    public static String multiEndGuideId = "guide_tts_id_multi_end";
    public static String offShelfGuideId = "guide_tts_id_off_shelf";
    public static String jiliVideoGuideId = "guide_tts_id_jili_video";
    public static String mobileNetworkGuideId = "guide_tts_id_mobile_network";
    public static String networkDisconnectGuideId = "guide_tts_id_network_disconnect";
    /**
     * Last value read by onVoiceContextUpdate; 0 until a context has been parsed, or when
     * "letterCount" is absent.
     */
    public static int letterCount;

    // Guide prompts pause playback and report false; any other id reports true.
    public static boolean isNotGuideAndPause(String id) {
        // Comparing from the constant side lets a null id fall through to true without throwing.
        if (payGuideId.equals(id) || multiEndGuideId.equals(id) || offShelfGuideId.equals(id) ||
                jiliVideoGuideId.equals(id) || mobileNetworkGuideId.equals(id) || networkDisconnectGuideId.equals(id)) {
            ReaderState.getInstance().state = PlayState.PAUSE_PLAYING;
            return false;
        } else {
            return true;
        }
    }

    /**
     * The length of what a guide prompt reads, in the player's progress units (5 letters each, as
     * the chapter's max progress): used while a guide plays instead of the chapter's time.
     */
    public static int getDefaultTotalTime() {
        return letterCount / 5;
    }

    public static int getLetterProgress() {
        return TtsPlaybackController.getInstance().calcLetterProgress(letterCount);
    }

    public static void onVoiceContextUpdate(String json) {
        try {
            // A missing "context" object or malformed JSON throws before assignment, so
            // letterCount keeps its previous value.
            letterCount = new JSONObject(json).optJSONObject("context").optInt("letterCount");
            int letterProgress = TtsPlaybackController.getInstance().calcLetterProgress(letterCount);
            // Zero or negative progress leaves the playback position where it is.
            if (letterProgress > 0) {
                TtsPlaybackController.getInstance().seekToLetter(letterProgress);
            }
        } catch (Exception ignored) {
        }
    }
}
