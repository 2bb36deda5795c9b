package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * Wraps a pause of the given voice play manager as a Runnable, so the pause can run later.
 */
public class VoicePauseTask implements Runnable {
    public final VoicePlayManager manager;

    public VoicePauseTask(VoicePlayManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public void run() {
        manager.pause();
    }
}
