package app.novel.db2;

import app.discovery.novel.listener.DbBase;

public class DbTaskRunner implements Runnable{
    private final DbBase.SqliteTransaction statement;
    private final AbstractDbControl dbHelper;
    private final DbCallback callback;

    public DbTaskRunner(AbstractDbControl dbControl, DbBase.SqliteTransaction statement, DbCallback callback){
        this.dbHelper = dbControl;
        this.statement = statement;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the calling thread. The callback fires only when the statement reports success.
        statement.execute(dbHelper.helper.getWritableDatabase());
        if (statement.success && callback != null){
            callback.onComplete();
        }
    }
}
