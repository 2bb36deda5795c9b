package app.novel.sdk.integration.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs a DbCopyTask into the given database.
 */
public class DbCopyRunnable implements Runnable {
    public final DbCopyTask task;
    public final SQLiteDatabase target;

    public DbCopyRunnable(DbCopyTask task, SQLiteDatabase target) {
        this.task = task;
        this.target = target;
    }

    @Override
    public void run() {
        task.copyTo(target);
    }
}
