/*
 * Callback for a bookshelf cloud sync request that refreshes the bookshelf on both success and
 * execute, and on execute passes the stored request parameters to ResultHolder.listener when a
 * retry is flagged or a sync token exists.
 */
package app.novel.sync;

import app.novel.utils.ResultListener;

import android.text.TextUtils;

import java.util.List;

import app.discovery.novel.listener.LogHelper;
import app.novel.util.NovelUtils;
import novel.reader.core.ResultHolder;

public final class NovelSyncCallback2 implements AdTaskHolder.ResultListener {
    public final boolean retry;
    public final List requestParams;

    @Override
    public void onSuccess(Object simpleResponse) {
        // The cast throws ClassCastException for a non-String response, before the refresh runs;
        // the string is otherwise unused.
        String response = (String) simpleResponse;
        BookShelfSync.refresh();
        LogHelper.logDebugWithTag("NovelCloudSync", "handle Response");
    }

    @Override
    public void execute() {
        BookShelfSync.refresh();
        if (this.retry || !TextUtils.isEmpty(NovelUtils.getSyncToken())) {
            LogHelper.logErrorWithTag("NovelCloudSync", "Network error!");
            ResultHolder.listener.setRequestParams(requestParams);
        }
    }


    public NovelSyncCallback2(final boolean retry, final List requestParams) {
        this.retry = retry;
        this.requestParams = requestParams;
    }
}
