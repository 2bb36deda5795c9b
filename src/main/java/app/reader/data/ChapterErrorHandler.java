package app.reader.data;

import app.reader.data2.ReaderCallbacks;
import app.novel.sdk.discovery.listener.NovelLogger;
import app.novel.sdk.reader.ads.Consumer;

public class ChapterErrorHandler implements Consumer {

    public final ReaderCallbacks.ResultCallback callback;

    public ChapterErrorHandler(ReaderDataRepository repository, ReaderCallbacks.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object errorObj) {
        // Expects an Exception; any other payload throws ClassCastException before the callback
        // runs.
        Exception error = (Exception) errorObj;
        NovelLogger.logDebugWithTag("ReaderDataRepository", "loadChapterFromServer:" + error.getMessage());
        // The callback is optional; failures go out as code 0 with the exception message, which
        // may be null.
        if (callback != null) {
            callback.onError(0, error.getMessage());
        }
    }
}
