/*
 * Starts playback on the given VoicePlayManager whenever run is called. This lets the start be
 * queued rather than called directly.
 */
package app.reader.page;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/** Wraps {@code VoicePlayManager.play()} as a {@link Runnable}. */
public class VoicePlayStartTask implements Runnable {
    public final VoicePlayManager manager;

    public VoicePlayStartTask(ZLAndroidWidget outer, VoicePlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.play();
    }
}
