package novel.tts.state;

public class TtsPlayback {


}
