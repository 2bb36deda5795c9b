/*
 * Deletes from one table the rows matched by a SqlCondition's selection and arguments, as a
 * SqliteTransaction that DbCursorControl.delete2 runs directly or through its executor.
 */
package app.novel.db2;

import android.database.sqlite.SQLiteDatabase;

import app.novel.db.SqliteTransaction;
import app.discovery.novel.listener.NovelLog;

/**
 * 删除事务
 */
public class DeleteOperation extends SqliteTransaction {

    public final String tableName;
    public final SqlCondition condition;

    public DeleteOperation(DbCursorControl dbCursorControl, String tableName,
                           SqlCondition condition) {
        this.tableName = tableName;
        this.condition = condition;
    }

    @Override
    public boolean performTransaction(SQLiteDatabase database) {
        int rawIndex = database.delete(tableName, condition.selection.toString(),
                condition.getArgs());
        NovelLog.logDebugWithTag("DbCursorControl", "delete():rawIndex = " + rawIndex);
        // True only when at least one row was removed; no match gives false.
        return rawIndex > 0;
    }

}
