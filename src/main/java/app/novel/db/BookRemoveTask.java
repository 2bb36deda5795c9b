/*
 * Removes one book, identified by the stamp value, inside a database transaction by delegating to
 * BookDataStore.removeBook with the deleteFile flag. Any exception is printed and reported as
 * false, and success returns true.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

public class BookRemoveTask extends SqliteTransaction {
    public final BookDataStore store;
    public final long stamp;
    public final boolean deleteFile;

    public BookRemoveTask(BookDataStore bookDataStore, long stamp, boolean deleteFile) {
        this.store = bookDataStore;
        this.stamp = stamp;
        this.deleteFile = deleteFile;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            BookDataStore.removeBook(this.store, db, this.stamp, this.deleteFile);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
