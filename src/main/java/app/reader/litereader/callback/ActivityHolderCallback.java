/*
 * Implements the reader view's ActivityCallback by holding a final reference to a
 * LiteReaderActivity, which other callbacks reach through the callback's activity field.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityHolderCallback implements LiteReaderView.ActivityCallback {
    public final LiteReaderActivity activity;

    public ActivityHolderCallback(LiteReaderActivity activity) {
        this.activity = activity;
    }
}
