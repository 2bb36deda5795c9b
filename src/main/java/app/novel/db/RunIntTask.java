/*
 * Updates an online book record inside a transaction by passing the book info and an int value to
 * BookDataStore.updateOnlineBook. How that int affects the stored row is decided entirely inside
 * updateOnlineBook.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import app.novel.model.OnlineBookInfo;

public class RunIntTask extends SqliteTransaction {
    public final BookDataStore store;
    public final OnlineBookInfo query;
    public final int value;

    public RunIntTask(BookDataStore bookDataStore, OnlineBookInfo onlineBookInfo, int value) {
        this.store = bookDataStore;
        this.query = onlineBookInfo;
        this.value = value;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        // Returns false when updateOnlineBook throws, so callers can detect a failed
        // update.
        try {
            BookDataStore.updateOnlineBook(this.store, db, this.query, this.value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means only that updateOnlineBook returned without throwing.
        return true;
    }
}
