package reader.core.book.tts.speech.chapter;

import app.reader.chapter.ReaderManager;
import reader.playback.ReaderTtsBridge;

/** Asks the reader to read aloud from the start of the chapter at an index (a catalog pick of the player). */
public class SpeechChapterTask implements Runnable {

    public final ReaderManager manager;
    public final int chapterIndex;

    public SpeechChapterTask(ReaderManager manager, int chapterIndex) {
        this.manager = manager;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        ReaderTtsBridge.getInstance().sendMessage("READER_MSG_START_CHAPTER_INDEX", String.valueOf(chapterIndex));
    }
}
