/*
 * Turns chapter callbacks into flags on the given TtsManager: any progress call marks the chapter
 * loaded but not yet playable, while a ready call sets both flags true.
 */
package app.reader.control;

import app.novel.voice.controller.ChapterListener;

public class PageChangeListener implements ChapterListener {

    public final TtsManager ttsManager;

    public PageChangeListener(TtsManager ttsManager) {
        this.ttsManager = ttsManager;
    }

    @Override
    public void onChapterProgress(int index, int progress) {
        TtsManager ttsManager = this.ttsManager;
        ttsManager.chapterLoaded = true;
        // Any progress call clears playSucceeded, even one that arrives after onChapterReady.
        ttsManager.playSucceeded = false;
    }

    @Override
    public void onChapterReady(int index) {
        TtsManager ttsManager = this.ttsManager;
        ttsManager.chapterLoaded = true;
        ttsManager.playSucceeded = true;
    }

}
