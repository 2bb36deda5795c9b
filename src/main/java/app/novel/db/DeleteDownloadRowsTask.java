/*
 * Deletes searchboxdownload rows selected by the caller's where clause and arguments, inside a
 * transaction, and ignores the BookDataStore argument. An exception is printed and returns false.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

public class DeleteDownloadRowsTask extends SqliteTransaction {
    public final String whereClause;
    public final String[] whereArgs;

    public DeleteDownloadRowsTask(BookDataStore bookDataStore, String whereClause, String[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            // Zero deleted rows is not treated as a failure.
            db.delete("searchboxdownload", this.whereClause, this.whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
