/*
 * Records reading progress on matching rows of the "searchboxdownload" table as one
 * SqliteTransaction step. The constructor captures the new values and the row filter, and
 * runInTransaction turns them into a single update.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.provider.DownloadColumn;

public class ReadProgressUpdate extends SqliteTransaction {

  /**
   * The where clause and arguments are passed straight to SQLiteDatabase.update, so they pick the
   * rows to change.
   */
  public ReadProgressUpdate(BookDataStore dataStore, String viewprogress, String viewposition, String bookcurrentchapter, String whereClause, String[] whereArgs) {
    super();
    this.progress = viewprogress;
    this.position = viewposition;
    this.chapter = bookcurrentchapter;
    this.whereClause = whereClause;
    this.whereArgs = whereArgs;
  }

  @Override
  public boolean runInTransaction(SQLiteDatabase db) {
    try {
        ContentValues values = new ContentValues();
        // Null or empty strings are skipped, so that column keeps its stored value.
        if (!TextUtils.isEmpty(progress)) {
            values.put(DownloadColumn.viewprogress.name(), progress);
        }
        if (!TextUtils.isEmpty(position)) {
            values.put(DownloadColumn.viewposition.name(), position);
        }
        if (!TextUtils.isEmpty(chapter)) {
            values.put(DownloadColumn.bookcurrentchapter.name(), chapter);
        }
        // Read time and is_read are written on every call, even when all three strings are empty.
        values.put(DownloadColumn.bookreadtime.name(), System.currentTimeMillis());
        values.put(DownloadColumn.is_read.name(), 0);
        // The count of updated rows is ignored, so matching no rows still returns true.
        db.update("searchboxdownload", values, whereClause, whereArgs);
    } catch (Exception ex) {
      ex.printStackTrace();
      return false;
    }
    // Returns true once the update has run without throwing.
    return true;
  }

  public final String progress;
  public final String position;
  public final String chapter;
  public final String[] whereArgs;
  public final String whereClause;
}
