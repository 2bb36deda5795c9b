/*
 * Runnable whose only job is to make the FBReader it was built with repaint itself each time it
 * runs.
 */
package app.novel.voice.controller.task;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.fbreader.tts.controller.impl.VoiceBookControllerImpl;

public class ReaderOpenTask implements Runnable {
    public final FBReader reader;

    public ReaderOpenTask(
            VoiceBookControllerImpl controller,
            FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.repaint();
    }
}
