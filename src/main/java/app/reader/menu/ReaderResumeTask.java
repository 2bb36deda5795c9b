package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

public final class ReaderResumeTask implements Runnable {
    public final FBReader reader;

    public ReaderResumeTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Both calls run only when the reader exists and isResumedAndNotFinishing() returns true, and they
        // run in this order.
        if (this.reader != null && this.reader.isResumedAndNotFinishing()) {
            this.reader.notifyWindowResumed();
            this.reader.rebuildPage();
        }
    }
}
