/*
 * Holds a single public static string id that is not final, so any code can reassign it.
 */
package app.novel.voice.message;

public abstract class TtsGuideKeys {
    public static String offShelfTtsId = "guide_tts_id_off_shelf";
}
