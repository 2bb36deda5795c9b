/*
 * Timer tick for the reader's progress bar. Each run re-posts itself on the reader's progress
 * handler with a one-second delay, then raises the bar by one and redraws it. When the bar reaches
 * its maximum, it sends message code 2 to the same handler.
 */
package app.reader.menu3;

import android.os.Message;

import org.geometerplus.android.fbreader.FBReader;

public class ProgressUpdateTask implements Runnable {

    public final FBReader reader;

    public ProgressUpdateTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Re-posting comes first, so ticks continue every 1000 ms until the callback is removed
        // from the handler. Example: from 0 with max 5, the fifth run sends the message.
        FBReader.getProgressHandler(this.reader).postDelayed(this, 1000L);
        FBReader.getReadProgress(this.reader).setProgress(FBReader.getReadProgress(this.reader).getProgress() + 1);
        FBReader.getReadProgress(this.reader).invalidate();
        if (FBReader.getReadProgress(this.reader).getProgress() == FBReader.getReadProgress(this.reader).getMax()) {
            Message message = new Message();
            message.what = 2;
            FBReader.getProgressHandler(this.reader).sendMessage(message);
        }
    }
}
