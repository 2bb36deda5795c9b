/*
 * Chapter listener for the preceding chapter's preload: once that chapter is ready it turns on the
 * previous-chapter control through VoiceMessageSender, and it ignores progress events.
 */
package app.reader.control;

import app.novel.voice.controller.ChapterListener;
import app.novel.voice.message.VoiceMessageSender;

public class PlaybackStopCallback implements ChapterListener {
    public PlaybackStopCallback(TtsManager controller) {
    }

    @Override
    public void onChapterReady(int chapterId) {
        VoiceMessageSender.getInstance().setPreviousEnabled(true);
    }

    @Override
    public void onChapterProgress(int chapterId, int progress) {}
}
