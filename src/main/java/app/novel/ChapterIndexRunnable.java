package app.novel;

import app.reader.chapter.ReaderManager;

/** Starts reading aloud once the chapter at value is shown (posted after a purchase of the read-aloud chapters). */
public class ChapterIndexRunnable implements Runnable {
    public ReaderManager readerManager;
    public int value;

    public ChapterIndexRunnable(ReaderManager readerManager, int value) {
        this.readerManager = readerManager;
        this.value = value;
    }

    @Override
    public void run() {
        if (readerManager != null && readerManager.canShow(value)) {
            readerManager.startVoice();
        }
    }
}
