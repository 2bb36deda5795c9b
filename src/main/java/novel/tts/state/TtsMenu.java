package novel.tts.state;

public class TtsMenu {

    public static class Tone {
    

    public static class ToneMenuManager {
    

    public String readerHost;
    public Object instance;

    public Object getInstance() {
        return instance;
    }
}
}
}
