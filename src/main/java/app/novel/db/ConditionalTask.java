/*
 * Syncs one book when the login flag is set, and deletes it through ReaderCore's deleter when
 * syncBook reports false.
 */
package app.novel.db;

import app.novel.model.OnlineBookInfo;
import app.novel.sync.BookShelfSync;
import app.novel.sync.NovelSyncCallback;
import core.reader.lib.shelf.delete.impl.ReaderCore;

public class ConditionalTask implements Task {

	public final OnlineBookInfo book;
	public final boolean requireLogin;

	public ConditionalTask(BookDataStore store, boolean requireLogin,
			OnlineBookInfo book) {
		this.requireLogin = requireLogin;
		this.book = book;
	}

	@Override
	public void execute() {
		if (requireLogin) {
			if (book != null) {
				final OnlineBookInfo final_book = book;
				if (final_book != null) {
					// Server timestamps are cleared before each sync attempt; nothing at all
					// happens when requireLogin is false or book is null.
					BookShelfSync.clearServerTimestamps();
					if (!BookShelfSync.syncBook(final_book,
							new NovelSyncCallback(false, final_book), "")) {
						ReaderCore.deleter.deleteBook(final_book);
					}
				}

			}
		}
	}

}
