package app.novel;

public class ChapterIndexRunnable {
}
