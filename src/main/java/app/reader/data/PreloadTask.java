/*
 * Runnable that asks the shared ReaderHolder repository to load the catalog from the server,
 * passing its stored long and callback unchanged.
 */
package app.reader.data;

import reader.listener.ResultCallback;

/**
 * 预加载任务
 */
public final class PreloadTask implements Runnable {
    public final long timestamp;
    public final ResultCallback callback;

    public PreloadTask(long timestamp, ResultCallback callback) {
        this.timestamp = timestamp;
        this.callback = callback;
    }

    @Override
    public void run() {
        ReaderHolder.instance.loadCatalogFromServer(timestamp, callback);
    }
}
