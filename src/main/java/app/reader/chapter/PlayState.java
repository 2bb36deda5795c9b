package app.reader.chapter;

public class PlayState {
}
