/*
 * Runnable that asks the reader's controller to rebuild its bookmark info, doing nothing when
 * there is no controller.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

public class ViewRefreshTask implements Runnable {

    public final FBReader reader;

    public ViewRefreshTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        if (FBReader.getController(this.reader) != null) {
            FBReader.getController(this.reader).buildBookmarkInfo();
        }
    }
}
