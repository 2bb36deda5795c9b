/*
 * Runnable that reports a resume for one LiteReaderActivity, passing the reader info read when the
 * task runs to ReaderLifecycleDispatcher.onResume.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import app.reader.render.ReaderLifecycleDispatcher;

public class PrintActivityInfoTask implements Runnable {
    public final LiteReaderActivity activity;
    public PrintActivityInfoTask(LiteReaderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        ReaderLifecycleDispatcher.getInstance().onResume(activity.getReaderInfo());
    }
}
