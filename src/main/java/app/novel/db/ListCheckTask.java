/*
 * When login is required and the list is non-empty, clears server timestamps and syncs all items
 * in one call, deleting the whole list through ReaderCore's deleter if syncBooks reports false.
 */
package app.novel.db;

import java.util.List;

import app.novel.sync.BookShelfSync;
import core.reader.lib.shelf.delete.impl.ReaderCore;

public class ListCheckTask implements Task {

	public final boolean requireLogin;
	public final List items;

	public ListCheckTask(BookDataStore store,boolean requireLogin, List items) {
		this.requireLogin = requireLogin;
		this.items = items;
	}
	
	@Override
	public void execute() {
		if (requireLogin && items != null && !items.isEmpty()) {
			if (items != null && !items.isEmpty()){
				final List final_items = items;
				BookShelfSync.clearServerTimestamps();
				// The callback is built from the same list with false as its flag; the list is
				// raw, so element types are not checked here.
				if (!BookShelfSync.syncBooks(final_items, BookShelfSync.createCallback(final_items, false), "")){
					ReaderCore.deleter.deleteBooks(final_items);
				}
			}
		}
	}
	
}
