/*
 * Runnable that opens the table of contents through the ReaderManager obtained from the SDK's
 * application context.
 */
package app.novel.reader;

import app.reader.data2.ReaderManager;
import bridge.impl.AppContextHolder;

public final class ResourceSyncTask implements Runnable {
    @Override
    public void run() {
        ReaderManager manager = ReaderManager.getInstance(AppContextHolder.NovelSdk.getAppContext());
        manager.openTableOfContents();
    }
}
