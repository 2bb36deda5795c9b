package app.reader.chapter;

import reader.playback.ReaderEventHub;
import app.novel.tts.playback.TtsPlaybackController;

public class PauseIfPlayingTask implements Runnable {
    public final ReaderManager controller;

    public PauseIfPlayingTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.showRefreshing();
        ReaderState state = ReaderState.getInstance();
        // Only while there is a previous chapter (the player's previous button is enabled), page
        // turning is disabled and playback steps back to the previous item. Repositioning always follows.
        if (state.previousEnabled) {
            ReaderEventHub.getInstance().sendMessage("READER_MEG_DISABLE_TURN_PAGE", null);
            TtsPlaybackController.getInstance().playPrevious();
        }
        ReaderManager.getInstance().gotoPosition();
    }
}
