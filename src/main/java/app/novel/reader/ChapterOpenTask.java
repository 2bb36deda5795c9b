package app.novel.reader;

public class ChapterOpenTask {

    public String dataCallback;
}
