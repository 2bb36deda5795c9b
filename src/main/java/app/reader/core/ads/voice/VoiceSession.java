package app.reader.core.ads.voice;

public class VoiceSession {
}
