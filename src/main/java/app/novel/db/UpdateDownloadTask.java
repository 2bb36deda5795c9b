/*
 * Writes the state of one OnlineBookInfo through BookDataStore.updateDownloadState, passing the
 * store, transaction database and type on unchanged.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import app.novel.model.OnlineBookInfo;

public class UpdateDownloadTask extends SqliteTransaction {
	
	public final BookDataStore store;
	public final OnlineBookInfo download;
	public final int type;

	public UpdateDownloadTask(BookDataStore store, OnlineBookInfo download, int type) {
		super();
		this.store = store;
		this.download = download;
		this.type = type;
	}

	@Override
	public boolean runInTransaction(SQLiteDatabase db)  {
		BookDataStore.updateDownloadState(store, db, download, type);
		// Reports success whenever updateDownloadState returns without throwing.
		return true;
	}
	
}
