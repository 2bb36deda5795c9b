/*
 * Records a reader's position in the searchboxdownload rows matched by a where clause, inside a
 * transaction. The three string fields go into the ContentValues only when non-empty, so empty
 * ones leave the stored values as they are. Chapter progress and the current chapter id are always
 * written, the read time comes from the clock, and is_read is reset to 0. Failures are logged
 * through NovelLog and yield false.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.discovery.novel.listener.NovelLog;
import app.download.provider.DownloadColumn;

public class SaveReadProgressTask extends SqliteTransaction {
    public final String viewProgress;
    public final String viewPosition;
    public final String bookCurrentChapter;
    public final float chapterProgress;
    public final String currentCid;
    /**
     * Only its comparison with -1 matters; the value itself is never stored.
     */
    public final long readTimeBonus;
    public final String whereClause;
    public final String[] whereArgs;

    /**
     * The BookDataStore argument is accepted but not kept.
     */
    public SaveReadProgressTask(BookDataStore bookDataStore, String viewProgress, String viewPosition, String bookCurrentChapter, float chapterProgress, String currentCid, long readTimeBonus, String whereClause, String[] whereArgs) {
        this.viewProgress = viewProgress;
        this.viewPosition = viewPosition;
        this.bookCurrentChapter = bookCurrentChapter;
        this.chapterProgress = chapterProgress;
        this.currentCid = currentCid;
        this.readTimeBonus = readTimeBonus;
        this.whereClause = whereClause;
        this.whereArgs = whereArgs;
    }

    @Override
    public boolean runInTransaction(SQLiteDatabase db) {
        try {
            ContentValues contentValues = new ContentValues();
            // Null and empty strings are both skipped, so this save cannot blank out existing
            // progress text.
            if (!TextUtils.isEmpty(this.viewProgress)) {
                contentValues.put(DownloadColumn.viewprogress.name(), this.viewProgress);
            }
            if (!TextUtils.isEmpty(this.viewPosition)) {
                contentValues.put(DownloadColumn.viewposition.name(), this.viewPosition);
            }
            if (!TextUtils.isEmpty(this.bookCurrentChapter)) {
                contentValues.put(DownloadColumn.bookcurrentchapter.name(), this.bookCurrentChapter);
            }
            contentValues.put(DownloadColumn.chapterprogress.name(), Float.valueOf(this.chapterProgress));
            // Unlike the string fields above, currentCid is put even when null, which writes NULL
            // to that column.
            contentValues.put(DownloadColumn.currentcid.name(), this.currentCid);
            long readTime = System.currentTimeMillis();
            // A value below -1 moves the stored read time one second ahead
            if (this.readTimeBonus < -1) {
                // For example, readTimeBonus -5 with a clock of 1,000,000 stores 1,001,000, while
                // -1 or 0 stores 1,000,000.
                readTime += 1000;
            }
            contentValues.put(DownloadColumn.bookreadtime.name(), Long.valueOf(readTime));
            // is_read becomes 0 on every save, whatever it held before.
            contentValues.put(DownloadColumn.is_read.name(), 0);
            // The updated-row count is ignored, so a where clause matching nothing still returns
            // true.
            db.update("searchboxdownload", contentValues, this.whereClause, this.whereArgs);
        } catch (Exception e) {
            NovelLog.logStackTrace("NovelSqlOperator");
            return false;
        }
        // This returns false when building the values or the update threw.
        return true;
    }
}
