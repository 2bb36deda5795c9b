/*
 * Deletes the searchboxdownload rows that match a where clause and arguments supplied by the
 * caller, inside a transaction. The BookDataStore constructor argument is not kept. Exceptions are
 * printed and give false.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

public class DeleteDownloadByWhereTask extends SqliteTransaction {
    public final String whereClause;
    public final String[] whereArgs;

    public DeleteDownloadByWhereTask(BookDataStore bookDataStore, String whereClause, String[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            // The deleted-row count is ignored, so matching zero rows still returns true.
            db.delete("searchboxdownload", this.whereClause, this.whereArgs);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
