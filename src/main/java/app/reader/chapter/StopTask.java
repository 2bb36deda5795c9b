/*
 * Stops TTS playback, attaches the stop panel to the reader host if present, then resets and
 * repaints; unlike PausePlayingTask it leaves the stored play state untouched.
 */
package app.reader.chapter;

import tts.blur.callback.ReaderHost;
import app.novel.tts.playback.TtsPlaybackController;

public class StopTask implements Runnable {
    public final ReaderManager controller;

    public StopTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlaybackController.getInstance().stopPlayback();
        ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            cursor.attachPanel(PlayState.STOP);
        }
        controller.resetAndRepaint();
    }
}
