/*
 * Runnable wrapper that executes one SqliteTransaction against the writable database of the given
 * control's helper, then reports completion through the callback when the statement asks for it.
 */
package app.novel.db2;

import app.novel.db.SqliteTransaction;

public class DbTaskRunner implements Runnable{
    private final SqliteTransaction statement;
    private final AbstractDbControl dbHelper;
    private final DbCallback callback;

    public DbTaskRunner(AbstractDbControl dbControl, SqliteTransaction statement, DbCallback callback){
        this.dbHelper = dbControl;
        this.statement = statement;
        this.callback = callback;
    }

    @Override
    public void run() {
        statement.execute(dbHelper.helper.getWritableDatabase());
        // A null callback is allowed; notification is then skipped.
        if (statement.notifyOnDone && callback != null){
            callback.onComplete();
        }
    }
}
