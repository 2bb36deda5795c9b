/*
 * Opens the store's writable database and hands it to a SqliteTransaction, then runs the callback
 * task if that transaction's notifyOnDone flag is set.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

public class DbInitRunnable implements Runnable {

	public final BookDataStore store;
    public final SqliteTransaction action;
    public final Task callback;

	public DbInitRunnable(BookDataStore store, SqliteTransaction action, Task callback) {
		this.store = store;
        this.action = action;
        this.callback = callback;
	}

	@Override
	public void run() {
        SQLiteDatabase db = BookDataStore.getHelper(store).getWritableDatabase();
        action.execute(db);
        // A null callback is skipped, so the runnable also works with no follow-up task.
        if (action.notifyOnDone && callback != null) {
            callback.execute();
        }
	}
}
