/*
 * Pauses TTS playback rather than stopping it, shows the pause panel on the reader host if
 * present, then resets and repaints; the stored play state is left unchanged.
 */
package app.reader.chapter;

import tts.blur.callback.ReaderHost;
import app.novel.tts.playback.TtsPlaybackController;

public class PauseTask implements Runnable {
    public final ReaderManager controller;

    public PauseTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlaybackController.getInstance().pausePlayback();
        ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            cursor.showPanel(PlayState.PAUSE);
        }
        controller.resetAndRepaint();
    }
}
