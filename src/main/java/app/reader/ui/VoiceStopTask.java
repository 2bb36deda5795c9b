package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * When run, stops reading on the controller's voice manager. The manager is read at run time, not
 * at construction, and nothing happens when it is null.
 */
public class VoiceStopTask implements Runnable {
    public final ReadingController owner;

    public VoiceStopTask(ReadingController readingController) {
        owner = readingController;
    }

    @Override // java.lang.Runnable
    public void run() {
        VoicePlayManager voicePlayManager = owner.voiceManager;
        if (voicePlayManager != null) {
            voicePlayManager.stopReading();
        }
    }
}
