/*
 * Deletes rows from the searchboxdownload table that match the given where clause and arguments,
 * returning false only when the delete throws.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

public class DeleteSearchBoxDownloadTask  extends SqliteTransaction {

    public final String whereClause;
    public final String[] whereArgs;

    public DeleteSearchBoxDownloadTask(BookDataStore store,String whereClause, String[] whereArgs) {
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            // The deleted-row count is ignored, so matching zero rows still returns true; a null
            // clause makes SQLiteDatabase.delete remove every row.
            db.delete("searchboxdownload", this.whereClause, this.whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
