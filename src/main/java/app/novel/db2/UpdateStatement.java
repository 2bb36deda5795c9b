/*
 * Updates the rows of one table that match a SqlCondition, using the condition's values as the new
 * column values.
 */
package app.novel.db2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.novel.ad.tracking.config.DebugConfig;
import app.novel.db.SqliteTransaction;

public class UpdateStatement extends SqliteTransaction {
    private final String table;
    private final SqlCondition condition;

    public UpdateStatement(DbCursorControl dbControl, String table, SqlCondition condition) {
        super();
        this.table = table;
        this.condition = condition;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase database) {
        try {
            ContentValues values = condition.values;
            if (values == null) {
                // Only strict builds fail hard on a missing value; otherwise the update runs with null values
                if (DebugConfig.DEBUG) {
                    // This throw sits inside the try, so it is caught and printed and the method
                    // returns false without updating.
                    throw new RuntimeException("SqlCondition statements must have a value!");
                }
                new RuntimeException("SqlCondition statements must have a value!");
            }
            // Success means at least one row changed; a condition matching zero rows, or any
            // exception from update, returns false.
            if (database.update(
                    table,
                    values,
                    condition.selection.toString(),
                    condition.getArgs()) > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
