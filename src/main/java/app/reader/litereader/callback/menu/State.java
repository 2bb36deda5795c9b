package app.reader.litereader.callback.menu;

public class State {
}
