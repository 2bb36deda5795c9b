package novel.tts.state;

public class TtsMenu {


}
