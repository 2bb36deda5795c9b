package app.novel.sdk.reader;

public class ThemeEvent {
}
