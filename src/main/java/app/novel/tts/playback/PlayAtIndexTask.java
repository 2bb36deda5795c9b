package app.novel.tts.playback;

/**
 * Moves the controller's play progress to an index fixed at construction.
 */
public class PlayAtIndexTask implements Runnable {
    public final TtsPlaybackController controller;
    public final int index;

    public PlayAtIndexTask(TtsPlaybackController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void run() {
        controller.setPlayProgress(index);
    }
}
