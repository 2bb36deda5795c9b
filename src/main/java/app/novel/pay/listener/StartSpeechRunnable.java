/*
 * Starts speech at the reader's current chapter, only when ReaderManager reports that chapter can
 * be shown. It hides the main menu and schedules ChapterIndexRunnable under a named tag with a
 * delay argument of 3.
 */
package app.novel.pay.listener;

import app.common.thread.TaskRunner;
import app.novel.ChapterIndexRunnable;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;

public final class StartSpeechRunnable implements Runnable {

    @Override
    public void run() {
        int chapterIndex = ReaderState.getInstance().getChapterIndex();
        final ReaderManager manager = ReaderManager.getInstance();
        if (manager.canShow(chapterIndex)) {
            manager.hideMainMenu();
            TaskRunner.postDelayed(new ChapterIndexRunnable(manager, chapterIndex), "START_SPEECH_CHAPTER_INDEX", 3);
        }
    }
}
