package app.novel;

public class ChapterIndexRunnable {
    public ReaderManager readerManager;
    public int value;

    public ChapterIndexRunnable(ReaderManager readerManager, int value) {
        this.readerManager = readerManager;
        this.value = value;
    }
}
