package app.novel.reader;

public class ChapterOpenTask {
}
