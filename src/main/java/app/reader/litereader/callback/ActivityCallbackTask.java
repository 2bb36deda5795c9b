package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$1;

/**
 * Runnable that applies the captured title to the activity's title view when run.
 */
public class ActivityCallbackTask implements Runnable {
    public final LiteReaderActivity$1 callback;

    public ActivityCallbackTask(LiteReaderActivity$1 outerCallback) {
        callback = outerCallback;
    }

    @Override
    public void run() {
        // Skips the update when the activity has no title view.
        if (LiteReaderActivity.getTitleView(callback.this$0) != null)
            LiteReaderActivity.getTitleView(callback.this$0).setTitle(callback.val$title);
    }
}
