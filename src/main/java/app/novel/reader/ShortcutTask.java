package app.novel.reader;

public class ShortcutTask {
}
