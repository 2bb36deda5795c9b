/*
 * Deletes download rows for a set of gids inside a transaction. It first queries the matching rows
 * not yet marked deleted and notifies the reader manager for each. It then deletes the rows
 * selected by the id clause built over the same gids.
 */
package app.novel.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bridge.impl.NovelSdk;
import app.novel.ad.view.tracking.event.DbTask;
import app.download.provider.DownloadColumn;
import app.reader.data2.ReaderManager;

public class DeleteDownloadsTask extends SqliteTransaction {
	public final BookDataStore store;
	public final long[] gids;

	public DeleteDownloadsTask(BookDataStore store, long[] gids) {
		super();
		this.store = store;
		this.gids = gids;
	}

	@Override
	public boolean runInTransaction(SQLiteDatabase db) {
		Cursor downloadCursor = null;
		try {
			try {
				// Failures in the query or the notifications are only logged in debug builds, and
				// the cursor is closed before the delete still runs.
				try {
					downloadCursor = db.query("searchboxdownload", null,
							BookDataStore.placeholders(gids.length) + store.notDeletedClause(),
							BookDataStore.toStringArgs(gids), null, null, null);
					if (downloadCursor != null) {
						downloadCursor.moveToFirst();
						while (!downloadCursor.isAfterLast()) {
							long gid = downloadCursor.getLong(downloadCursor
									.getColumnIndex(DownloadColumn.gid.name()));
							// Rows with a zero or negative gid are skipped and get no
							// notification.
							if (gid > 0) {
								// Notify the reader about each gid before its rows are deleted
								String id = "" + gid;
								ReaderManager.getInstance(NovelSdk.getContext())
										.onLegacyEvent(id, 0);
							}
							downloadCursor.moveToNext();
						}
					}
				} catch (Exception e) {
					if (NovelSdk.debug) e.printStackTrace();
				}
			} finally {
				DbTask.closeCursor(downloadCursor);
			}

			db.delete("searchboxdownload", BookDataStore.idWhereClause(gids.length),
					BookDataStore.toStringArgs(gids));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Returns true even when the delete threw, since that exception is only printed.
		return true;
	}
	
}
