/*
 * Runs BookDataStore.syncBook for one book inside a SqliteTransaction and commits only when it
 * finishes without an exception.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import app.novel.model.OnlineBookInfo;

public class SyncBookTransaction extends SqliteTransaction {
    /**
     * Passed unchanged to syncBook, which decides its effect.
     */
    public final boolean forceSync;
    public final OnlineBookInfo book;
    /**
     * The store passed to the static syncBook call.
     */
    public final BookDataStore dao;

    public SyncBookTransaction(BookDataStore dao, OnlineBookInfo book, boolean forceSync) {
        this.dao = dao;
        this.book = book;
        this.forceSync = forceSync;
    }

    @Override
    public boolean performTransaction(SQLiteDatabase db) {
        try {
            // Errors from syncBook are printed and false is returned, so the transaction is not
            // committed.
            BookDataStore.syncBook(this.dao, db, this.book, this.forceSync);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
