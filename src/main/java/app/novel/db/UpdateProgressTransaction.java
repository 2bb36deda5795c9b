/*
 * Updates reading progress on the searchboxdownload rows matched by the caller's where clause and
 * arguments, inside a SqliteTransaction.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import app.download.provider.DownloadColumn;
import bridge.impl.AppContextHolder;

public class UpdateProgressTransaction extends SqliteTransaction {
    public final String viewProgress;
    public final String viewPosition;
    public final String bookCurrentChapter;
    public final String whereClause;
    public final String[] whereArgs;

    public UpdateProgressTransaction(BookDataStore dao, String viewProgress, String viewPosition, String bookCurrentChapter, String whereClause, String[] whereArgs) {
        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.bookCurrentChapter = bookCurrentChapter;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean performTransaction(SQLiteDatabase db) {
        try {
            ContentValues cv = new ContentValues();
            // Leaves out an empty or null progress, position or chapter, so those columns keep
            // their stored values.
            if (!TextUtils.isEmpty(viewProgress)) {
                cv.put(DownloadColumn.viewprogress.name(), viewProgress);
            }
            if (!TextUtils.isEmpty(viewPosition)) {
                cv.put(DownloadColumn.viewposition.name(), viewPosition);
            }
            if (!TextUtils.isEmpty(bookCurrentChapter)) {
                cv.put(DownloadColumn.bookcurrentchapter.name(), bookCurrentChapter);
            }
            // Always writes the read time and is_read 0, so the update still changes the matched
            // rows even when all three strings are empty.
            cv.put(DownloadColumn.bookreadtime.name(), System.currentTimeMillis());
            cv.put(DownloadColumn.is_read.name(), 0);
            // A null whereClause makes SQLiteDatabase.update apply to every row.
            db.update("searchboxdownload", cv, whereClause, whereArgs);
            return true;
        } catch (Exception e) {
            if (AppContextHolder.NovelSdk.debug) {
                Log.d("NovelSqlOperator", "updateOnlineTracedProgress exception");
                e.printStackTrace();
            }
            // An exception still returns true, so execute marks the transaction successful and
            // sets notifyOnDone.
            return true;
        }
    }
}
