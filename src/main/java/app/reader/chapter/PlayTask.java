/*
 * Starts TTS playback, shows the playing panel on the reader host if present, then resets and
 * repaints through the given controller; no play state is stored here.
 */
package app.reader.chapter;

import tts.blur.callback.ReaderHost;
import app.novel.tts.playback.TtsPlaybackController;

public class PlayTask implements Runnable {
    public final ReaderManager controller;

    public PlayTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        TtsPlaybackController.getInstance().startPlayback();
        ReaderHost cursor = ReaderState.getInstance().cursor;
        if (cursor != null) {
            cursor.showPanel(PlayState.PLAYING);
        }
        controller.resetAndRepaint();
    }
}
