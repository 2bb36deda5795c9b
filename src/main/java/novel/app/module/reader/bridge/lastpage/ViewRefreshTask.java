/*
 * Runnable that calls execute on the given FileCache when run, doing nothing if it was built with
 * null.
 */
package novel.app.module.reader.bridge.lastpage;

import app.cache2.FileCache;

public final class ViewRefreshTask implements Runnable {
    public final FileCache listener;

    public ViewRefreshTask(FileCache listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null)
            listener.execute();
    }
}
