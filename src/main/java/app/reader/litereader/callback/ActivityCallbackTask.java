/*
 * Runnable that copies the title held by a TitleAndValue onto the title view of that value's
 * activity.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity.TitleAndValue;

public class ActivityCallbackTask implements Runnable {
    public final TitleAndValue callback;

    public ActivityCallbackTask(TitleAndValue outerCallback) {
        callback = outerCallback;
    }

    @Override
    public void run() {
        // The title view is looked up twice, and nothing happens when the activity has no title
        // view.
        if (LiteReaderActivity.getTitleView(callback.activity) != null)
            LiteReaderActivity.getTitleView(callback.activity).setTitle(callback.title);
    }
}
