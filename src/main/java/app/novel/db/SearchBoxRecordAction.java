/*
 * Records one book through BookDataStore.recordBook inside a SqliteTransaction, using the
 * transaction's database handle.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import app.novel.model.OnlineBookInfo;

public class SearchBoxRecordAction extends SqliteTransaction {

    public final BookDataStore dataStore;
    public final OnlineBookInfo book;
    public SearchBoxRecordAction(BookDataStore store,OnlineBookInfo book) {
        this.dataStore = store;
        this.book = book;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        // Recording errors are logged and the method returns false.
        try {
            // Any normal return from recordBook counts as success.
            BookDataStore.recordBook(dataStore, db, this.book);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
