package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu.MenuHolder;
import app.reader.ui.ReadingController;

/**
 * A reader action of the reading screen (held weakly) that also sees the screen's option menu:
 * its items and the actions they are bound to.
 */
public abstract class ReaderTtsHolder extends WeakReaderTask {

    public final MenuHolder menuHolder;

    public ReaderTtsHolder(FBReader reader, ReadingController controller) {
        super(reader, controller);
        this.menuHolder = new MenuHolder(null);
        this.menuHolder.actions = controller.actions;
    }
}
