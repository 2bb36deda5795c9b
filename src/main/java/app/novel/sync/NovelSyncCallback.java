/*
 * Callback for a cloud shelf sync that lowers BookShelfSync's pending count on both paths. execute
 * also logs a network error and reports onSyncError with the stored reader model, but only when
 * offline is true or a sync token is present. onResult only logs that the response was handled.
 */
package app.novel.sync;

import app.novel.utils.ResultListener;

import android.text.TextUtils;

import app.discovery.novel.listener.NovelLogger;
import app.novel.model.AbstractReaderModel;
import app.novel.util.NovelUtils;
import app.reader.data2.ReaderCallbacks;

public final class NovelSyncCallback implements ResultListener {
    public final boolean offline;
    public final AbstractReaderModel listener;

    public NovelSyncCallback(boolean offline, AbstractReaderModel listener) {
        this.offline = offline;
        this.listener = listener;
    }

    @Override
    public void execute() {
        BookShelfSync.decrementPendingCount();
        if (offline || !TextUtils.isEmpty(NovelUtils.getSyncToken())) {
            NovelLogger.logErrorWithTag("NovelCloudSync", "Network error!");
            ReaderCallbacks.listener.onSyncError(listener);
        }
    }

    @Override
    public void onResult(Object resultEntity) {
        String result = (String) resultEntity;
        BookShelfSync.decrementPendingCount();
        NovelLogger.logDebugWithTag("NovelCloudSync", "handle Response");
    }
}
