package app.reader.page;

import org.geometerplus.android.fbreader.FBReader;

/** Calls {@code FBReader.repaint()} on the given reader, if there is one. */
public final class ReaderRefreshTask implements Runnable {
    public final FBReader reader;

    public ReaderRefreshTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // A null reader makes run() a no-op.
        if (reader != null) {
            reader.repaint();
        }
    }
}
