package novel.tts.state;

/**
 * The TTS menus under the names the pay screens reach them by.
 */
public class TtsMenu {

    public static class Tone {

        /** The tone menu (see tone.ToneMenuManager). */
        public static class ToneMenuManager extends tone.ToneMenuManager {
        }
    }
}
