/*
 * Runnable that repaints the reader, then posts a VoiceStopTask2 to the main thread to run two
 * seconds later. The task is given this starter, so it can reach the public reader and manager
 * fields.
 */
package app.reader.ui;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import reader.util.ThreadUtils;


public class DelayedVoicePlayStarter implements Runnable {

    public final FBReader reader;
    public final VoicePlayManager manager;

    public DelayedVoicePlayStarter(VoicePlayManager manager, FBReader reader) {
        this.manager = manager;
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.repaint();
        VoiceStopTask2 voiceStopTask = new VoiceStopTask2(this);
        ThreadUtils.postOnMainThreadDelayed(voiceStopTask, 2000L);
    }
}
