/*
 * Receives the result of an ad data load for the lite reader activity. On success it copies the
 * progress info's bean texts onto the activity's ad controller; on error it only writes a debug
 * log with the code and message.
 */
package app.reader.litereader.callback;

import app.reader.data2.ProgressInfo;
import reader.listener.ResultCallback;
import app.reader.data2.ReaderDataHolder;
import app.reader.guide.ReaderLog;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class AdDataCallback implements ResultCallback {
    public final LiteReaderActivity activity;

    public AdDataCallback(LiteReaderActivity liteReaderActivity) {
        this.activity = liteReaderActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast without a check. A null result or a missing ad controller skips the
        // update, and a null progress info leaves the controller's previous bean texts in place.
        ReaderDataHolder readerDataHolder = (ReaderDataHolder) obj;
        if (readerDataHolder != null && LiteReaderActivity.getAdController(this.activity) != null) {
            ProgressInfo progressInfo = readerDataHolder.progressInfo;
            if (progressInfo != null) {
                LiteReaderActivity.getAdController(this.activity).beanTexts = progressInfo.beanTexts;
            }
        }
    }

    @Override
    public void onError(int i, String str) {
        ReaderLog.debugTagged("LiteReaderActivity", "loadAdData:" + i + "-" + str);
    }
}
