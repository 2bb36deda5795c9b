/*
 * Saves an online book record inside a transaction through BookDataStore.saveOnlineBook.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import app.novel.model.OnlineBookInfo;

public class RunListenerTask extends SqliteTransaction {
    public final BookDataStore store;
    public final OnlineBookInfo query;

    public RunListenerTask(BookDataStore bookDataStore, OnlineBookInfo onlineBookInfo) {
        this.store = bookDataStore;
        this.query = onlineBookInfo;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            // Returns false when saveOnlineBook throws, so callers see the failure.
            BookDataStore.saveOnlineBook(this.store, db, this.query);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reaching here means only that no exception was thrown; the saved row is not checked.
        return true;
    }
}
