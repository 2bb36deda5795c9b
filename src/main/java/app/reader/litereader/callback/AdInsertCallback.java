/*
 * Receives the result of an ad-page request and, when it carries chapter info, passes that
 * chapter's ad data to the chapter buffer. A missing result and any reported error are only
 * logged, under the same tag and message format.
 */
package app.reader.litereader.callback;

import app.encoding.util.Utils;
import reader.listener.ResultCallback;
import app.reader.data2.ReaderDataHolder;
import app.reader.guide.ReaderLog;

/**
 * Result callback for ad insertion.
 */
public class AdInsertCallback implements ResultCallback {
    public final ChapterBuffer adapter;

    public AdInsertCallback(ChapterBuffer adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result passes the cast and falls to the else branch, while a result of any other
        // type throws ClassCastException here.
        ReaderDataHolder data = (ReaderDataHolder) result;
        if (data != null && data.chapterInfo != null) {
            ReaderLog.debugTagged("LiteReaderRcvAdapter",
                    Utils.newBuilder("adapterInsertAdPage onSuccess:")
                            .append(data.chapterInfo.adData)
                            .toString());
            adapter.insertAd(data.chapterInfo.adData);
        } else {
            ReaderLog.debugTagged("LiteReaderRcvAdapter",
                    "adapterInsertAdPage onError:" + 2 + "-" + "data is null");
        }
    }

    @Override
    public void onError(int code, String message) {
        ReaderLog.debugTagged("LiteReaderRcvAdapter",
                "adapterInsertAdPage onError:" + code + "-" + message);
    }
}
