package app.novel.reader.ui.voice.player;

public class VoicePlayer {

    public static boolean instance;

    public static boolean getInstance() {
        return instance;
    }
}
