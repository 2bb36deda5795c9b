package app.novel.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.novel.ad.BuildConfig;

public abstract class SqliteTransaction {
    public static final boolean DEBUG = BuildConfig.ConfigStore.debug;
    /** Set when the last run committed; the runner then tells its callback. */
    public boolean notifyOnDone = false;

    /** The work inside the transaction; subclasses write it under one of these two names. */
    public boolean performTransaction(SQLiteDatabase db) {
        return runInTransaction(db);
    }

    public boolean runInTransaction(SQLiteDatabase db) {
        return false;
    }

    /**
     * The transaction is marked successful only when performTransaction returns true. Otherwise
     * endTransaction rolls it back.
     */
    public void execute(SQLiteDatabase db) {
        this.notifyOnDone = false;
        db.beginTransaction();
        try {
            try {
                if (performTransaction(db)) {
                    db.setTransactionSuccessful();
                    this.notifyOnDone = true;
                }
            } catch (RuntimeException e) {
                // Debug builds rethrow the RuntimeException. Other builds log it and leave
                // succeeded false.
                if (DEBUG) {
                    throw e;
                }
                Log.e("SQLiteTransaction", "SQLiteTransaction.run()", e);
            }
        } finally {
            db.endTransaction();
        }
    }
}
