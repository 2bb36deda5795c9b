package engine.core.voice.tts;

public class VoiceController {
}
