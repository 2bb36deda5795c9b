/*
 * Broadcasts a start-chapter message carrying the chapter index as a string, then repositions the
 * reader through the singleton manager.
 */
package app.reader.chapter;

import reader.playback.ReaderEventHub;

public class StartChapterTask implements Runnable {
    public final int chapterIndex;

    public StartChapterTask(ReaderManager controller, int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        ReaderEventHub.getInstance().sendMessage("READER_MSG_START_CHAPTER_INDEX", String.valueOf(chapterIndex));
        ReaderManager.getInstance().gotoPosition();
    }
}
