/*
 * Network callback for chapter loads: it logs the failure message under the ReaderDataRepository
 * tag and reports it to the wrapped ResultCallback with code 0, treating the error object as an
 * Exception.
 */
package app.reader.data;

import app.novel.reader.NetworkUtils2;
import app.common.util.ReaderLogger;
import app.encoding.util.Utils;
import reader.listener.ResultCallback;
public class ChapterLoadErrorListener implements NetworkUtils2.Callback {
    public final ResultCallback callback;

    @Override
    public void onLoadError(Object error) {
        Exception exception = (Exception) error;
        ReaderLogger.logDebugWithTag("ReaderDataRepository", Utils.newBuilder("loadChapterFromServer:").append(exception.getMessage()).toString());
        this.callback.onError(0, exception.getMessage());
    }

    /**
     * The repository argument is not kept; only the callback is stored.
     */
    public ChapterLoadErrorListener(ReaderDataRepository localVersion, ResultCallback callback) {
        this.callback = callback;
    }
}
