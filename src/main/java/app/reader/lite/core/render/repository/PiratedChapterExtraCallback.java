/*
 * Stores the ReaderDataHolder from a chapter-extra load in the loader's bookData field, then
 * forwards it, or any error, to the optional wrapped callback.
 */
package app.reader.lite.core.render.repository;

import app.reader.data2.ReaderDataHolder;
import app.reader.litereader.callback.DurationLogger;
import reader.listener.ResultCallback;

public class PiratedChapterExtraCallback implements ResultCallback{
    public final PiratedBookLoader target;
    public final ResultCallback callback;

    public PiratedChapterExtraCallback(PiratedBookLoader target, ResultCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ReaderDataHolder data = (ReaderDataHolder) result;
        DurationLogger.logDuration("getPiratedChapterExtra");
        // This is assigned before forwarding, so the loader holds the data even when no callback
        // was given, and the callback can already read it from the loader.
        target.bookData = data;
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode,errorMsg);
        }
    }
}
