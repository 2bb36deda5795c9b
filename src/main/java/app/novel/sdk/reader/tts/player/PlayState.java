package app.novel.sdk.reader.tts.player;

public class PlayState {


}
