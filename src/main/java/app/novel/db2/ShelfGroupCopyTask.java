/*
 * Copies every shelf-group row read from the BookDataStore singleton into the database passed as
 * old, inside one transaction on that database. Each cursor row is rebuilt as ContentValues and
 * inserted into the same-named table. The transaction is committed only if the loop finishes, and
 * the finally block ends it and closes the cursor.
 */
package app.novel.db2;

import app.novel.ad.view.tracking.event.CursorUtils;
import app.novel.db.BookDataStore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ShelfGroupCopyTask implements Runnable {
    private final SQLiteDatabase database;

    public ShelfGroupCopyTask(NovelDbHelper nowDbPart, SQLiteDatabase old) {
        database = old;
    }

    @Override
    public void run() {
        Cursor cursor = BookDataStore.getInstance().query("novelshelfgroup");
        try {
            if (cursor != null) {
                database.beginTransaction();
                System.currentTimeMillis();
                // Column indices are resolved once before the loop and reused for every row.
                int group_id = cursor.getColumnIndex("group_id");
                int uid = cursor.getColumnIndex("uid");
                int gid_list = cursor.getColumnIndex("gid_list");
                int group_name = cursor.getColumnIndex("group_name");
                int desc = cursor.getColumnIndex("group_desc");
                int create_time = cursor.getColumnIndex("create_time");
                int edit_time = cursor.getColumnIndex("edit_time");
                while (cursor.moveToNext()) {
                    ContentValues cv = new ContentValues();
                    cv.put("group_id", cursor.getString(group_id));
                    cv.put("uid", cursor.getString(uid));
                    cv.put("gid_list", cursor.getString(gid_list));
                    cv.put("group_name", cursor.getString(group_name));
                    cv.put("group_desc", cursor.getString(desc));
                    cv.put("create_time", cursor.getLong(create_time));
                    cv.put("edit_time", cursor.getLong(edit_time));

                    // insert reports failure by returning -1 rather than throwing, so a rejected
                    // row is skipped and the remaining rows still commit.
                    database.insert("novelshelfgroup", null, cv);
                }
                // Any exception before this point skips it, so endTransaction in the finally rolls
                // back every row inserted so far.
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
            CursorUtils.closeQuietly(cursor);
        }
    }
}
