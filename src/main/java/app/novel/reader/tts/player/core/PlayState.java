package app.novel.reader.tts.player.core;

public class PlayState {


}
