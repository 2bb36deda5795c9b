package app.reader.ui;

import org.geometerplus.fbreader.fbreader.VoicePlayManager$4;

import app.reader.data2.ReaderViewHost;

public class VoiceMessageNotifier implements Runnable {
    public final ReaderViewHost messenger;
    public final VoicePlayManager$4 outer;

    public VoiceMessageNotifier(VoicePlayManager$4 outer, ReaderViewHost readerViewHost) {
        this.outer = outer;
        this.messenger = readerViewHost;
    }

    /**
     * Records progress against the outer manager's value, stamped with the current wall-clock time
     * and a fixed message.
     */
    @Override // java.lang.Runnable
    public void run() {
        messenger.recordProgress(outer.this$0.iGdvLŭiGdvL߆ŭ(), System.currentTimeMillis(), "AI多角色朗读试听时长已用完");
    }
}
