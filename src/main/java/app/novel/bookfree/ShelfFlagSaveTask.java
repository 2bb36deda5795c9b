/*
 * Walks a map of gid to download id. For each pair it flags the book store as having downloads and
 * deletes the matching download rows. It then drops the download id from the store's download
 * cache. The unchecked casts require Long keys and non-null Long values, because the values are
 * unboxed.
 */
package app.novel.bookfree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.download.provider.DownloadColumn;
import app.encoding.util.Utils;
import app.novel.db.BookDataStore;
import app.novel.db.DeleteDownloadByWhereTask;
import app.common.io.IoUtils;

/**
 * Deletes the download records given as a map of gid to download id.
 */
public class ShelfFlagSaveTask implements Runnable {

    public final HashMap entries;

    public ShelfFlagSaveTask(BookShelfManager manager, HashMap entries) {
        this.entries = entries;
    }


    @Override
    public void run() {
        for (Long gid : (Set<Long>)entries.keySet()) {
            Long downloadId = (Long)entries.get(gid);
            BookDataStore store = BookDataStore.getInstance();
            long gidValue = gid;
            long downloadIdValue = downloadId;
            // The flag is set for every entry, including entries whose ids are negative and delete
            // nothing.
            store.hasDownloading = true;
            // Rows are deleted only when both ids are non-negative; a gid of -1 skips this step.
            if (gidValue >= 0L && downloadIdValue >= 0L) {
                StringBuilder builder = new StringBuilder();
                StringBuilder builder1 = Utils.appendEnumTo(DownloadColumn.gid, builder, " = ?  AND ");
                String whereClause = Utils.appendInfo(store, Utils.appendEnumTo(DownloadColumn.download_id, builder1, " = ? "));
                // The order of the arguments matches the placeholders: gid first, then download
                // id.
                String[] args = new String[]{String.valueOf(gidValue), String.valueOf(downloadIdValue)};
                store.runTask(new DeleteDownloadByWhereTask(store, whereClause, args), null);
            }
            // Removal from the cache checks only the download id, so gid -1 with download id 5
            // still removes 5 from the cache.
            if (downloadId >= 0L) {
                BookDataStore store2 = BookDataStore.getInstance();
                long[] ids = new long[]{downloadId};
                store2.hasDownloading = true;

                try {
                    ArrayList downloads = new ArrayList();
                    store2.downloadCache.remove(ids);
                } finally {
                    IoUtils.closeQuietly(null);
                }
            }
        }
    }
}
