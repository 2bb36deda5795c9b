/*
 * Stops TTS playback, attaches the pause panel to the reader host when one exists, records the
 * state as paused-from-playing, then resets and repaints through the given controller.
 */
package app.reader.chapter;

import tts.blur.callback.ReaderHost;
import app.novel.tts.playback.TtsPlaybackController;

public class PausePlayingTask implements Runnable {
    public final ReaderManager controller;

    public PausePlayingTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlaybackController.getInstance().stopPlayback();
        ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            cursor.attachPanel(PlayState.PAUSE);
        }
        ReaderState.getInstance().state = PlayState.PAUSE_PLAYING;
        controller.resetAndRepaint();
    }
}
