package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.data2.ReaderManager;

import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

public class VoicePlayTask implements Runnable {
    public final NovelCoreReaderManagerCallbackImpl readerCallback;

    /**
     * Keeps the callback so the chapter id is read when the task runs, not when it is built.
     */
    public VoicePlayTask(NovelCoreReaderManagerCallbackImpl readerCallbackImpl) {
        this.readerCallback = readerCallbackImpl;
    }

    @Override
    public void run() {
        ReaderManager instance = ReaderManager.getInstance(NovelCoreReaderManagerCallbackImpl.getContext(this.readerCallback));
        long chapterId = this.readerCallback.chapterId;
        // The reader host must be a ReadingController, or the cast throws; nothing plays when the
        // host or its voice manager is null.
        ReaderHost readerHost = instance.readerCore;
        if (readerHost != null) {
            ReadingController readingController = (ReadingController) readerHost;
            VoicePlayManager voicePlayManager = readingController.voicePlayManager;
            if (voicePlayManager != null) {
                voicePlayManager.playChapter(chapterId, 0, 1, 0);
            }
        }
    }
}
