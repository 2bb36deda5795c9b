package app.reader.chapter;

import app.novel.tts.playback.TtsPlaybackController;

public class ResetPlayerTask implements Runnable {
    public final ReaderManager controller;

    public ResetPlayerTask(ReaderManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.busy = false;
        TtsPlaybackController.getInstance().setPlayerReady(false);
        // busy and player readiness are cleared first, then the play state (stopped, not paused).
        controller.resetState();
    }
}
