package app.novel.hudong.text.format;

public class TextFormatter {
}
