/*
 * When run, records progress on the view host with the voice manager's mode tag, the current
 * wall-clock time in milliseconds and a fixed message string.
 */
package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.data2.ReaderViewHost;

public class VoiceMessageNotifier implements Runnable {
    public final ReaderViewHost messenger;
    public final VoicePlayManager outer;

    public VoiceMessageNotifier(VoicePlayManager outer, ReaderViewHost readerViewHost) {
        this.outer = outer;
        this.messenger = readerViewHost;
    }

    @Override // java.lang.Runnable
    public void run() {
        messenger.recordProgress(outer.getModeTag(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
