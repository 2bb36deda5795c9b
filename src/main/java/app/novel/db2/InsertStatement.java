/*
 * Inserts one row of the given values into the named table as a SqliteTransaction.
 */
package app.novel.db2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.novel.db.SqliteTransaction;

public class InsertStatement extends SqliteTransaction {
    private final String table;
    private final ContentValues values;

    public InsertStatement(DbCursorControl dbControl, String table, ContentValues values) {
        super();
        this.table = table;
        this.values = values;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase database) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so any id of zero or more
        // counts as success.
        return database.insert(table, null, values) > -1L;
    }
}
