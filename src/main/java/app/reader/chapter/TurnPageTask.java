/*
 * Shows the refreshing state; if ReaderState is enabled, it blocks page turning by message and
 * plays the next item, otherwise it only registers the playback listener; either way the reader is
 * repositioned afterwards.
 */
package app.reader.chapter;

import reader.playback.ReaderEventHub;
import app.novel.tts.playback.TtsPlaybackController;

public class TurnPageTask implements Runnable {
    public final ReaderManager controller;

    public TurnPageTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showRefreshing();
        ReaderState state = ReaderState.getInstance();
        if (state.enabled) {
            ReaderEventHub.getInstance().sendMessage("READER_MEG_DISABLE_TURN_PAGE", null);
            TtsPlaybackController.getInstance().playNext();
        } else {
            controller.registerPlaybackListener();
        }
        ReaderManager.getInstance().gotoPosition();
    }
}
