package app.reader.control;

import app.novel.voice.controller.ChapterListener;
import app.novel.voice.message.VoiceMessageSender;

/** The chapter after the one read aloud loaded: the player's "next" button is enabled. */
public class NextChapterCallback implements ChapterListener {
    public final TtsManager controller;

    public NextChapterCallback(TtsManager controller) {
        this.controller = controller;
    }

    @Override
    public void onChapterReady(int chapterIndex) {
        VoiceMessageSender.getInstance().setNextEnabled(true);
    }

    @Override
    public void onChapterProgress(int status, int chapterIndex) {
        // 1 and 2 are loading states; anything else means the chapter after cannot be read
        if (status != 1 && status != 2) {
            VoiceMessageSender.getInstance().setNextEnabled(false);
        }
    }
}
