/*
 * Runs after a speed-result request succeeds. It marks the controller as loaded, then asks it to
 * fetch the same chapter with the same key and listener, so the listener's ready notice comes from
 * that later fetch. Progress counts go straight to the listener.
 */
package app.novel.voice.controller.task;

import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

import app.reader.tts.callback.SpeedResultCallback;
import app.novel.voice.controller.ChapterListener;

public class ChapterReadyCallback implements SpeedResultCallback {
    public final VoiceBookControllerImpl controller;
    public final int chapterIndex;
    public final String voiceKey;
    public final ChapterListener listener;

    public ChapterReadyCallback(
            VoiceBookControllerImpl controller,
            final int chapterIndex, final String cid, ChapterListener l) {
        this.controller = controller;
        this.chapterIndex = chapterIndex;
        this.voiceKey = cid;
        this.listener = l;
    }

    @Override
    public void onSuccess() {
        if (!controller.loaded) {
            controller.loaded = true;
        }
        controller.fetchChapter(chapterIndex, voiceKey, listener);
    }

    @Override
    public void onProgress(int number) {
        listener.onChapterProgress(number, chapterIndex);
    }
}
