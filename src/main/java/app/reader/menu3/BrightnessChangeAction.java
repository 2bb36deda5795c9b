/*
 * Changes the reader's brightness. The new level is the app's current level plus a fixed offset,
 * or an absolute level passed to execute. It is clamped to the app's configured bounds, saved in
 * the app and applied to the reader. Nothing happens once the weakly held reader has been
 * collected.
 */
package app.reader.menu3;

import java.lang.ref.WeakReference;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.core.ReaderApp;
import app.reader.ui.ReadingController;
import org.geometerplus.zlibrary.core.library.ZLibrary;

public class BrightnessChangeAction extends WeakReaderTask {

    /**
     * Relative step added to the current level, for example +10 or -10; a negative value dims the
     * screen.
     */
    public int brightnessOffset;

    public BrightnessChangeAction(FBReader reader, ReadingController controller, int brightnessOffset) {
        super(reader, controller);
        this.brightnessOffset = brightnessOffset;
    }

    @Override
    public void execute(Object... args) {
        WeakReference<FBReader> reference = this.readerRef;
        // The reader is held only weakly, so the task becomes a no-op after the activity is gone.
        if (reference != null && reference.get() != null) {
            ReaderApp app = (ReaderApp)ZLibrary.Instance();
            int currentLevel = app.getBrightnessLevel();
            int level = this.brightnessOffset + currentLevel;
            // An explicit level passed as the only argument replaces the relative change
            if (args.length == 1 && args[0] instanceof Integer) {
                level = (Integer)args[0];
            }
            ReaderApp.BrightnessConfig config = app.brightnessConfig;
            int max = config.maxBrightness;
            // Clamp example: current 40, offset 10, max 45 gives 50, which is cut to 45; a result
            // at or below minBrightness becomes minBrightness.
            if (level > max) {
                level = max;
            } else {
                int min = config.minBrightness;
                if (level <= min) {
                    level = min;
                }
            }
            // The clamped level is stored in the app first and then pushed to the reader, so both
            // hold the same value.
            app.setBrightnessLevel(level);
            this.readerRef.get().setBrightness(level);
        }
    }
}
