package app.novel.core.reader.chapter.play;

public class PlayState {


}
