/*
 * Callback for one shelf sync step that lowers BookShelfSync's pending count on either path. On a
 * result it also tells ReaderCallbacks the sync is done. It then starts a new sync request with
 * the same listener, force, tag and silent values it was built with.
 */
package app.novel.sync;

import app.novel.utils.ResultListener;

import app.reader.data2.ReaderCallbacks;

public final class CloudSyncTask implements ResultListener {

    public final ResultListener listener;
    public final boolean force;
    public final String tag;
    public final boolean silent;

    public CloudSyncTask(ResultListener listener, boolean force, String tag, boolean silent) {
        this.listener = listener;
        this.force = force;
        this.tag = tag;
        this.silent = silent;
    }

    @Override
    public void execute() {
        BookShelfSync.decrementPendingCount();
    }

    @Override
    public void onResult(Object resultEntity) {
        String result = (String) resultEntity;
        BookShelfSync.decrementPendingCount();
        ReaderCallbacks.listener.onSyncDone();
        BookShelfSync.startSyncRequest(listener, force, tag, silent);
    }
}
