/*
 * Chapter listener that turns the voice player's previous control back on once a chapter is ready,
 * and ignores progress reports.
 */
package app.reader.control;

import app.novel.voice.controller.ChapterListener;

import app.novel.voice.message.VoiceMessageSender;

public class PageFlipCallback implements ChapterListener {
    public PageFlipCallback(TtsManager ttsManager) {

    }

    @Override
    public void onChapterReady(int chapterIndex) {
        VoiceMessageSender.getInstance().setPreviousEnabled(true);
    }

    @Override
    public void onChapterProgress(int progress, int total) {

    }
}
