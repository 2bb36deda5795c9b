/*
 * Handles a book of type 2 that is not on the recommended list by looking up its stored model,
 * then either clearing sync timestamps when there is no user id or syncing it, deleting it through
 * ReaderCore when the sync reports false.
 */
package app.novel.db;

import android.text.TextUtils;

import app.novel.bookfree.BookShelfManager;
import app.novel.util.NovelUtils;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;
import app.novel.sync.BookShelfSync;
import app.novel.sync.NovelSyncCallback;
import app.cache.book.BookInfo;
import core.reader.lib.shelf.delete.impl.ReaderCore;

public class DownloadDedupTask implements Task {

	public final BookDataStore store;
	public final boolean requireLogin;
	public final OnlineBookInfo book;

	public DownloadDedupTask(BookDataStore store,OnlineBookInfo book, boolean b) {
		this.store = store;
		this.requireLogin = b;
		this.book = book;
	}

	@Override
	public void execute() {
		// book must be non-null, because groupId is read before any null check.
		boolean recommend = BookShelfManager.getInstance().isRecommended(book.groupId);
		if (requireLogin && !recommend){
			BookInfo bi = book;
			if(bi.type == 2){
				// The lookup is keyed by the group id as a string; a null result ends the task.
				AbstractReaderModel arm = store.findBook(String.valueOf(bi.groupId));
				if (arm != null){
					String account = NovelUtils.getUserId();
					// An empty user id only clears server timestamps; no sync or delete follows.
					if (TextUtils.isEmpty(account)) {
						BookShelfSync.clearServerTimestamps();
					} else {
						if (!BookShelfSync.syncBook(
								arm,
								new NovelSyncCallback(true, arm), "")){
							ReaderCore.deleter.deleteBook(arm);
						}
					}
				}
			} 
		} 
	}	
}
