/*
 * Copies each row of the new_tip_alert table read through BookDataStore into the table of the same
 * name in the given database, keeping each row's _id, key and stamp.
 */
package app.novel.db2;

import app.common.io.IoUtils;
import app.novel.db.BookDataStore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 将老的new_tip_alert table 中的数据拷贝一份到新表
 */
public class TipAlertCopier implements Runnable {

    public final SQLiteDatabase database;

    public TipAlertCopier(NovelDbHelper novelHelper, SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        BookDataStore store = BookDataStore.getInstance();
        // A null cursor means nothing is copied and no transaction is begun.
        Cursor cursor = store.queryTable("new_tip_alert");
        try {
            if (cursor != null) {
                // All inserts share one transaction, marked successful only after the last row, so
                // an exception partway rolls back every row copied so far.
                database.beginTransaction();
                System.currentTimeMillis();
                int idColumnIndex = cursor.getColumnIndex("_id");
                int keyColumnIndex = cursor.getColumnIndex("new_tip_alert_key");
                int stampColumnIndex = cursor.getColumnIndex("new_tip_alert_stamp");
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("_id", cursor.getInt(idColumnIndex));
                    values.put("new_tip_alert_key", cursor.getString(keyColumnIndex));
                    values.put("new_tip_alert_stamp", cursor.getLong(stampColumnIndex));
                    // insert returns -1 rather than throwing on a constraint failure, so a row
                    // whose _id already exists is skipped and copying continues.
                    database.insert("new_tip_alert", null, values);
                }
                database.setTransactionSuccessful();
                System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ended only when one was begun (there was something to copy).
            if (database.inTransaction()) {
                database.endTransaction();
            }
            IoUtils.closeQuietly(cursor);
        }
    }
}
