/*
 * Turns a failed chapter load into a callback error: the received object is cast to Exception, and
 * its message is logged and passed to onError with code 0.
 */
package app.reader.data;

import app.discovery.novel.listener.NovelLogger;
import app.novel.sdk.reader.ads.Consumer;
import reader.listener.ResultCallback;

public class ChapterErrorHandler implements Consumer {

    public final ResultCallback callback;

    public ChapterErrorHandler(ReaderDataRepository repository, ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object errorObj) {
        // A non-Exception argument throws ClassCastException here.
        Exception error = (Exception) errorObj;
        NovelLogger.logDebugWithTag("ReaderDataRepository", "loadChapterFromServer:" + error.getMessage());
        if (callback != null) {
            callback.onError(0, error.getMessage());
        }
    }
}
