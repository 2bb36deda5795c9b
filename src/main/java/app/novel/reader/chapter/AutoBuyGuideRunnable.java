package app.novel.reader.chapter;

public class AutoBuyGuideRunnable {
    public ChapterContentCallback chapterContentCallback;

    public AutoBuyGuideRunnable(ChapterContentCallback chapterContentCallback) {
        this.chapterContentCallback = chapterContentCallback;
    }
}
