/*
 * Deletes a batch of book records inside one SQLite transaction, calling
 * BookDataStore.deleteBookRecord with a final false argument for each id and stopping at the first
 * failure.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BatchDeleteAction extends SqliteTransaction{

	public final BookDataStore store;
	public final long[] ids;

	public BatchDeleteAction(BookDataStore store,long[]ids) {
		this.store = store;
		this.ids = ids;
	}

	@Override
	public boolean runInTransaction(SQLiteDatabase db) {
        try {
            // The ids are boxed into a list in the same order, so an empty array returns true
            // without touching the database.
            List<Long>gids = new ArrayList<Long>();
            for (long gid : ids) {
                gids.add(gid);
            }
            for (long gid : gids) {
                try {
                    BookDataStore.deleteBookRecord(this.store, db, gid, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ids after the failing one are not attempted.
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
		return false;
	}
	
}
