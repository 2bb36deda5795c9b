/*
 * Runnable that calls getFbReader and then buildBookmarkInfo on the reader's controller, in that
 * order. It ignores the return value of getFbReader.
 */
package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;

public class ReaderResetTask implements Runnable {

    public final FBReader reader;

    public ReaderResetTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        FBReader.getController(this.reader).getFbReader();
        FBReader.getController(this.reader).buildBookmarkInfo();
    }
}
