/*
 * Turns a failed chapter-list request into a logged message and an error callback with code 2.
 */
package app.reader.data;

import app.novel.reader.NetworkUtils2;
import app.novel.sdk.common.utils.DebugLogger;
import app.encoding.util.Utils;
import reader.listener.ResultCallback;
public class ChapterListErrorCallback implements NetworkUtils2.ResponseCallback {
    public final ResultCallback callback;

    public ChapterListErrorCallback(ReaderDataRepository readerDataService, ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public void accept(Object obj) {
        // The argument must be an Exception. Its message, which may be null, is logged and passed
        // on unchanged. A null callback means the failure is only logged.
        Exception exc = (Exception) obj;
        DebugLogger.logDebugWithTag("ReaderDataRepository", Utils.newBuilder("loadChapterList error:").append(exc.getMessage()).toString());
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onError(2, exc.getMessage());
        }
    }
}
