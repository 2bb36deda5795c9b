/*
 * Runnable that looks up the reader's controller and, if one exists, hands the reader and that
 * controller back to FBReader.bindController.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.ui.ReadingController;

public class BookModelTask implements Runnable {

    public final FBReader reader;

    public BookModelTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        ReadingController controller = FBReader.getController(this.reader);
        // Without a controller the task does nothing, so bindController is only ever called with a
        // non-null controller.
        if (controller != null) {
            FBReader.bindController(this.reader, controller);
        }
    }
}
