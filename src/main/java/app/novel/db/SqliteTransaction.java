package app.novel.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.novel.ad.BuildConfig;

public abstract class SqliteTransaction {
    public static final boolean DEBUG = BuildConfig.ConfigStore.debug;
    public boolean succeeded = false;

    public abstract boolean performTransaction(SQLiteDatabase db);

    /**
     * The transaction is marked successful only when performTransaction returns true. Otherwise
     * endTransaction rolls it back.
     */
    public void runInTransaction(SQLiteDatabase db) {
        this.succeeded = false;
        db.beginTransaction();
        try {
            try {
                if (performTransaction(db)) {
                    db.setTransactionSuccessful();
                    this.succeeded = true;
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
