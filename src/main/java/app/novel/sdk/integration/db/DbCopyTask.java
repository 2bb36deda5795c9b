package app.novel.sdk.integration.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.novel.store.NovelDbHelper;

/**
 * Copies the shelf of the novel SDK's old database (table books) into the new database's
 * searchboxdownload table, column by column where both tables have the column.
 */
public class DbCopyTask {
    private static final String[] COLUMNS = {"gid", "uid", "download_id", "is_read", "viewposition", "booktype",
            "bookauthor", "bookname", "bookcoverurl", "booknewchapter", "bookupdatetime", "bookneednewtime", "booksrc",
            "bookdownloadinfo", "bookneednew", "bookreadtime", "bookcurrentchapter", "currentcid", "attachment",
            "lastcid", "lastchapter", "offlineurl", "offlineurltime", "bookfree", "autobuy", "viewprogress",
            "contenttype", "bookaccesstime"};

    public NovelDbHelper dbHelper;

    /** Copies every old row into target; a missing old database copies nothing. */
    public void copyTo(SQLiteDatabase target) {
        if (dbHelper == null) {
            return;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase old = dbHelper.getReadableDatabase();
            if (old == null) {
                return;
            }
            cursor = old.query("books", null, null, null, null, null, null);
            target.beginTransaction();
            try {
                while (cursor.moveToNext()) {
                    ContentValues values = new ContentValues();
                    for (String column : COLUMNS) {
                        int index = cursor.getColumnIndex(column);
                        if (index >= 0 && !cursor.isNull(index)) {
                            values.put(column, cursor.getString(index));
                        }
                    }
                    int extra = cursor.getColumnIndex("extra");
                    if (extra >= 0 && !cursor.isNull(extra)) {
                        values.put("extra1", cursor.getString(extra));
                    }
                    target.insert("searchboxdownload", null, values);
                }
                target.setTransactionSuccessful();
            } finally {
                target.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
