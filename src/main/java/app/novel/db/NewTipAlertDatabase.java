/*
 * Records tip-alert keys with their timestamps in the new_tip_alert table of SearchBoxNovel.db,
 * with an in-memory tipCache in front of it. Reads go through loadTips, which queries the table
 * only while the cache is empty and otherwise serves the cache. Inserts and pruning are queued as
 * tasks on a single-thread executor, so they run one after another, off the caller's thread. The
 * one instance is created lazily in getInstance.
 */
package app.novel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.novel.ad.view.tracking.event.DbTask;
import app.novel.db2.AbstractDbControl;
import app.novel.db2.DbConfig;
import app.novel.db2.DbTaskRunner;
import app.novel.db2.NovelDbHelper;
import bridge.impl.AppContextHolder;

public class NewTipAlertDatabase extends AbstractDbControl {

    public static final boolean DEBUG = AppContextHolder.NovelSdk.debug;
    public static volatile NewTipAlertDatabase instance;
    public ArrayMap<String, Long> tipCache = new ArrayMap();

    /**
     * Double-checked locking on the volatile field creates the helper and executor only once, even
     * when several threads call at the same time.
     */
    public static NewTipAlertDatabase getInstance() {
        if (instance == null) {
            synchronized (NewTipAlertDatabase.class) {
                if (instance == null) {
                    NovelDbHelper dbHelper = NovelDbHelper.create(AppContextHolder.NovelSdk.getInstance(), "SearchBoxNovel.db", DbConfig.defaultConfig);
                    NewTipAlertDatabase newTipAlertDatabase = new NewTipAlertDatabase(Executors.newSingleThreadExecutor(Executors.defaultThreadFactory()), dbHelper);
                    instance = newTipAlertDatabase;
                }
            }
        }
        return instance;
    }

    public NewTipAlertDatabase(Executor writeExecutor, SQLiteOpenHelper helper) {
        super(AppContextHolder.NovelSdk.getInstance(), writeExecutor, helper);
    }

    /**
     * Returns the field directly without loading from the database, unlike the instance method
     * getTipCache.
     */
    public static ArrayMap getTipCache(NewTipAlertDatabase database) {
        return database.tipCache;
    }

    /**
     * Returns the same field as getTipCache(database), also without loading.
     */
    public static ArrayMap<String, Long> getAlertStamps(NewTipAlertDatabase database) {
        return database.tipCache;
    }

    public ArrayMap<String, Long> getTipCache() {
        return loadTips();
    }

    /**
     * Drops empty or null keys, logging them only in debug builds; any other key is upserted later
     * on the write executor, with no callback.
     */
    public void insertTip(String key) {
        if (TextUtils.isEmpty(key)) {
            if (DEBUG) {
                Log.e("NewTipAlertControl", "the key to insert is empty");
                return;
            }
            return;
        }
        TipAlertUpsertAction action = new TipAlertUpsertAction(this, key);
        executor.execute(new DbTaskRunner(this, action, null));
    }

    public boolean containsTip(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // The answer comes from the cache before the prune task below is queued, so it does not
        // wait for that task.
        boolean value = loadTips().keySet().contains(key);
        // 30 days in milliseconds
        long stamp = System.currentTimeMillis() - 2592000000L;
        // Passes the cutoff both as a string and as a long; the task runs on the write executor
        // after any writes already queued.
        PruneNewTipAlertsTask task = new PruneNewTipAlertsTask(this, String.valueOf(stamp), stamp);
        executor.execute(new DbTaskRunner(this, task, null));
        return value;
    }

    public final ArrayMap<String, Long> loadTips() {
        // A non-empty cache skips the query, but an empty table leaves the cache empty, so each
        // later call queries again.
        if (this.tipCache != null && this.tipCache.size() > 0) {
            return this.tipCache;
        }
        StringBuilder cmd = new StringBuilder("select * from new_tip_alert");
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = helper.getReadableDatabase();
            // Catches only SQLiteFullException and lets other errors propagate, while the finally
            // block still closes the cursor and ends the transaction.
            database.beginTransaction();
            cursor = database.rawQuery(cmd.toString(), null);
            if (cursor != null) {
                boolean moveToFirst = cursor.moveToFirst();
                if (moveToFirst) {
                    int columnIndexOrThrow = cursor.getColumnIndexOrThrow("new_tip_alert_key");
                    int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("new_tip_alert_stamp");
                    while (true) {
                        String key = cursor.getString(columnIndexOrThrow);
                        long stamp = cursor.getLong(columnIndexOrThrow2);
                        ArrayMap<String, Long> arrayMap = this.tipCache;
                        // A repeated key overwrites the earlier entry, so the last stamp read is
                        // kept.
                        if (arrayMap != null) {
                            arrayMap.put(key, Long.valueOf(stamp));
                        }
                        moveToFirst = cursor.moveToNext();
                        if (!moveToFirst) {
                            break;
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (SQLiteFullException e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            DbTask.CursorUtils.closeQuietly(cursor);
            if (database != null) {
                database.endTransaction();
            }
        }
        return this.tipCache;
    }

}
