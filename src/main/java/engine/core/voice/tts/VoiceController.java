package engine.core.voice.tts;

public class VoiceController {

    public boolean voicePlaying;

    public boolean isVoicePlaying() {
        return voicePlaying;
    }
}
