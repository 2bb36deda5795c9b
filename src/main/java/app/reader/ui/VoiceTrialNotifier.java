/*
 * Runnable that tells the view host, with the manager's mode tag and the current time, that the
 * trial time for AI multi-role reading has run out.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.data2.ReaderViewHost;

public class VoiceTrialNotifier implements Runnable {
    public final VoicePlayManager task;
    public final ReaderViewHost listener;

    public VoiceTrialNotifier(VoicePlayManager task, ReaderViewHost listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.recordProgress(task.getModeTag(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
