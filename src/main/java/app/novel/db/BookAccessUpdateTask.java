/*
 * Stamps a new access time on the searchboxdownload rows matched by a caller-given where clause
 * and resets their is_read column to 0, as one SqliteTransaction step.
 */
package app.novel.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.download.provider.DownloadColumn;

public class BookAccessUpdateTask extends SqliteTransaction {

	public final long accessTime;
	public final String whereClause;
	public final String[] whereArgs;

	public BookAccessUpdateTask(BookDataStore store,
			long accessTime, String where, String[] whereArgs) {
		super();
		this.accessTime = accessTime;
		this.whereClause = where;
		this.whereArgs = whereArgs;
	}

	@Override
	public boolean runInTransaction(SQLiteDatabase db) {
		try {
			ContentValues values = new ContentValues();
			values.put(DownloadColumn.bookaccesstime.name(), accessTime);
			values.put(DownloadColumn.is_read.name(), 0);
			// A null whereClause makes SQLite update every row; the returned row count is ignored,
			// so matching zero rows still succeeds.
			db.update("searchboxdownload", values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Returns false when the update throws, so a failed update fails the transaction.
		return true;
	}
	
}
