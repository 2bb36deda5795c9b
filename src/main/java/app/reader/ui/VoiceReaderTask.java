package app.reader.ui;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

/**
 * When run, repaints the reader and then schedules a ReaderRefreshTask, built with this task,
 * delayed by 500 through the reader's postTaskDelayed.
 */
public class VoiceReaderTask implements Runnable {
    public final VoicePlayManager manager;
    public final FBReader reader;

    public VoiceReaderTask(VoicePlayManager manager, FBReader reader) {
        this.manager = manager;
        this.reader = reader;
    }

    @Override // java.lang.Runnable
    public void run() {
        reader.repaint();
        reader.postTaskDelayed(new ReaderRefreshTask(this), 500L);
    }
}
