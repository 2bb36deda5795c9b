/*
 * Writes a reader's position to the searchboxdownload rows chosen by a where clause, inside a
 * transaction. Non-empty string fields are written and empty ones are skipped. The read time is
 * always the current clock, is_read is reset to 0, and chapter progress and current chapter id are
 * always stored. Any exception is logged through NovelLog and the method returns false.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.discovery.novel.listener.NovelLog;
import app.download.provider.DownloadColumn;

public class UpdateDownloadProgressTask extends SqliteTransaction {
    public final String viewProgress;
    public final String viewPosition;
    public final String bookCurrentChapter;
    public final float chapterProgress;
    public final String currentCid;
    public final String whereClause;
    public final String[] whereArgs;

    /**
     * The BookDataStore parameter is not stored or used.
     */
    public UpdateDownloadProgressTask(BookDataStore bookDataStore, String viewProgress, String viewPosition, String bookCurrentChapter, float chapterProgress, String currentCid, String whereClause, String[] whereArgs) {
        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.bookCurrentChapter = bookCurrentChapter;
        this.chapterProgress = chapterProgress;
        this.currentCid = currentCid;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            ContentValues values = new ContentValues();
            // Skipping null or empty strings keeps the values already in the row, so a caller can
            // update only the fields it knows.
            if (!TextUtils.isEmpty(this.viewProgress)) {
                values.put(DownloadColumn.viewprogress.name(), this.viewProgress);
            }
            if (!TextUtils.isEmpty(this.viewPosition)) {
                values.put(DownloadColumn.viewposition.name(), this.viewPosition);
            }
            if (!TextUtils.isEmpty(this.bookCurrentChapter)) {
                values.put(DownloadColumn.bookcurrentchapter.name(), this.bookCurrentChapter);
            }
            // The read time is stamped with the clock unconditionally, with no adjustment.
            values.put(DownloadColumn.bookreadtime.name(), System.currentTimeMillis());
            values.put(DownloadColumn.is_read.name(), 0);
            values.put(DownloadColumn.chapterprogress.name(), this.chapterProgress);
            // currentCid is put even when null, so a null id clears that column.
            values.put(DownloadColumn.currentcid.name(), this.currentCid);
            // The returned row count is discarded, so zero matched rows still ends in true.
            db.update("searchboxdownload", values, this.whereClause, this.whereArgs);
        } catch (Exception e) {
            NovelLog.logStackTrace("NovelSqlOperator");
            return false;
        }
        // This returns false when building the values or the update threw.
        return true;
    }
}
