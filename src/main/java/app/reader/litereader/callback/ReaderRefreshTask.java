package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

/**
 * Runnable that refreshes the reader of the given activity.
 */
public class ReaderRefreshTask implements Runnable {
    public final LiteReaderActivity activity;

    public ReaderRefreshTask(LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Wrapped as a Runnable so the refresh can be posted or delayed.
        LiteReaderActivity.refreshReader(activity);
    }
}
