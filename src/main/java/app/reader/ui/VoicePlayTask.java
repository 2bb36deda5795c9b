package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * Wraps resuming the given voice play manager as a Runnable by calling the static resume with it.
 */
public class VoicePlayTask implements Runnable {
    public final VoicePlayManager manager;

    public VoicePlayTask(VoicePlayManager manager) {
        this.manager = manager;
    }

    @Override // java.lang.Runnable
    public void run() {
        VoicePlayManager.resume(manager);
    }
}
