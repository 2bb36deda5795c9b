/*
 * Removes several books in one database transaction by calling BookDataStore.removeBook for each
 * id in the list, using the same deleteFile flag for every one. The first exception ends the loop
 * and makes runInTransaction return false; otherwise it returns true.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class BatchBookTask extends SqliteTransaction {
    public final BookDataStore store;
    public final List bookIds;
    public final boolean deleteFile;

    public BatchBookTask(BookDataStore bookDataStore, List bookIds, boolean deleteFile) {
        this.store = bookDataStore;
        this.bookIds = bookIds;
        this.deleteFile = deleteFile;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        for (Long bookId : (List<Long>) this.bookIds) {
            // Unboxing happens outside the try, so a null element throws from here instead of
            // producing false.
            long id = bookId;
            try {
                BookDataStore.removeBook(this.store, db, id, this.deleteFile);
            } catch (Exception e) {
                e.printStackTrace();
                // Ids after the failing one are not attempted.
                return false;
            }
        }
        return true;
    }
}
