package app.novel.tts.playback;

/**
 * Plays from the progress bar's position fixed at construction (a drag of the bar).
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
        TtsPlaybackController.playAtIndex(controller, index);
    }
}
