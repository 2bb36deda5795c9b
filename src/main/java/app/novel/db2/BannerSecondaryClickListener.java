package app.novel.db2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.novel.db.BookDataStore;

/**
 * Copies the shelf rows (searchboxdownload) of the old store into the newly created database,
 * column by column as the old rows hold them. A missing old table copies nothing.
 */
public class BannerSecondaryClickListener implements Runnable {
    public final SQLiteDatabase database;

    public BannerSecondaryClickListener(NovelDbHelper novelHelper, SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        Cursor cursor = BookDataStore.getInstance().queryTable("searchboxdownload");
        if (cursor == null) {
            return;
        }
        try {
            database.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    database.insert("searchboxdownload", null, values);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }
}
