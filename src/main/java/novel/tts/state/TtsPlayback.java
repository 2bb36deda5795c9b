package novel.tts.state;

public class TtsPlayback {

    public static class TtsPlaybackState extends novel.tts.state.TtsPlaybackState {
    }
}
