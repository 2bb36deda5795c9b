/*
 * Rebuilds the summary of the most recently read book, stores it in ReadHistoryManager's static
 * cache, clears the stale flag and, when the result is not null, passes its JSON text to a scheme
 * URL.
 */
package reading.history;

import android.content.Context;

import org.json.JSONObject;

import app.novel.reader2.ViewUtils;

/**
 * 加载最新阅读书籍信息并缓存的 Runnable
 */
public final class LastReadLoader implements Runnable {
    public final Context appContext;

    public LastReadLoader(Context context) {
        appContext = context;
    }

    @Override
    public void run() {
        JSONObject oldLastReadBookInfo = ReadHistoryManager.cachedLastRead;
        JSONObject lastReadBookInfo = ReadHistoryManager.buildLastReadInfo(appContext);

        ReadHistoryManager.cachedLastRead = lastReadBookInfo;
        ReadHistoryManager.cacheStale = false;

        // A null result (content type 3 or a JSON error) sends nothing, but the errorCode 1 object
        // built for an empty history is still sent.
        if (lastReadBookInfo != null) {
            ViewUtils.openSchemeUrl(appContext, "com.baidu.channel.novel.lastreadbook",
                    lastReadBookInfo.toString());
        }

    }
}
