/*
 * Deletes and updates book rows in one SQLite transaction, with each non-empty list driving one
 * BookDataStore step, run in the order keys, ids, tags. A false result or an exception leaves the
 * transaction uncommitted, because SqliteTransaction.execute marks success only on true.
 */
package app.novel.db;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

public class DbBase extends SqliteTransaction {
    public final BookDataStore dao;
    public final List keys;
    /**
     * Raw list whose elements are cast to Long when deleted.
     */
    public final List ids;
    public final List tags;

    public DbBase(BookDataStore dao, List keys, List ids, List tags) {
        this.dao = dao;
        this.keys = keys;
        this.ids = ids;
        this.tags = tags;
    }

    @Override
    public boolean performTransaction(SQLiteDatabase db) {
        try {
            if (this.keys != null && !this.keys.isEmpty()) {
                BookDataStore.deleteKeys(this.dao, db, this.keys);
            }
            if (this.ids != null && !this.ids.isEmpty()) {
                Iterator it = this.ids.iterator();
                while (true) {
                    if (it.hasNext()) {
                        try {
                            // If deleting one id fails, the method returns false at once and skips
                            // the later ids and the tag update.
                            BookDataStore.deleteBook(this.dao, db, ((Long) it.next()).longValue(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    } else {
                        break;
                    }
                }
            }
            if (this.tags != null && !this.tags.isEmpty()) {
                BookDataStore.updateTags(this.dao, db, this.tags);
                // Reached only after both deletion steps succeed, and returns true just as the end
                // of the method does.
                return true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
        return true;
    }
}
