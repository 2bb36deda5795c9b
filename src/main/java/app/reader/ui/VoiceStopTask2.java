/*
 * Runnable that pauses and then at once resumes the VoicePlayManager of the given
 * DelayedVoicePlayStarter, in that order.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

public class VoiceStopTask2 implements Runnable {

    public final DelayedVoicePlayStarter service;

    public VoiceStopTask2(DelayedVoicePlayStarter service) {
        this.service = service;
    }

    @Override
    public void run() {
        VoicePlayManager.pause(service.manager);
        VoicePlayManager.resume(service.manager);
    }
}
