/*
 * Lazily created singleton whose queries always report sync as disabled, idle and error code 0.
 * Every event, cache and reset method has an empty body. Callers can therefore invoke any method
 * in any order, and nothing changes or is stored.
 */
package app.cache.sync;

import app.novel.ad.ThemeSupport;

import java.util.List;

import lib.common.reader.base.ChapterCallback;


public class BookSyncManager implements ThemeSupport {
    public static BookSyncManager instance;

    /**
     * Checks the field, then rechecks it inside the class lock, so concurrent first calls
     * construct only one instance through this method.
     */
    public static BookSyncManager getInstance() {
        if (null == instance) {
            synchronized (BookSyncManager.class) {
                if (null == instance) {
                    instance = new BookSyncManager();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isSyncing() {
        return false;
    }

    public int getErrorCode() {
        return 0;
    }

    public void onSyncStart() {
    }

    public void onProgressUpdate(long convertProgress) {
    }

    public void onSpeedUpdate(long speed) {
    }

    public void onSyncComplete() {
    }

    public void onSyncCancel() {
    }

    public void onChapterListChanged(List<String> chapterList, ChapterCallback callback) {
    }

    public void onBookRequested(Object callback) {
    }

    public void onBookUpdated(long groupId, String bookUrl, String bookType, String bookName) {
    }

    public void clearCache() {
    }

    public void onReset() {
    }
}
