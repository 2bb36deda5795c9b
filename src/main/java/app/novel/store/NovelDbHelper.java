/*
 * Opens the SQLite database that holds the books table, keyed by gid and uid, through one shared
 * helper. getInstance creates that helper on the first call; later calls return it and ignore
 * their arguments. When opening fails, reads and writes delete the database file and open again,
 * which rebuilds the table through onCreate. onUpgrade adds columns one version step at a time.
 */
package app.novel.store;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.concurrent.Executor;

public final class NovelDbHelper extends SQLiteOpenHelper {
    public NovelDbHelper(Context context, String databaseName, int dbVersion, Executor bgExecutor) {
        super(context, databaseName, null, dbVersion);
    }

    /**
     * This is volatile so that a thread seeing a non-null instance also sees it fully built, which
     * the double-checked lock in getInstance relies on.
     */
    public static volatile NovelDbHelper instance;

    /**
     * Only the first call's context, name and version take effect. For example, a later call
     * asking for version 5 still gets the helper built with version 4.
     */
    public static NovelDbHelper getInstance(Context context, String databaseName, int dbVersion, Executor bgExecutor) {
        if (instance == null) {
            synchronized (NovelDbHelper.class) {
                if (instance == null) {
                    instance = new NovelDbHelper(context, databaseName, dbVersion, bgExecutor);
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase readableDatabase;
        try {
            readableDatabase = super.getReadableDatabase();
            return readableDatabase;
        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(NovelContextHolder.appContext.getDatabasePath("SearchBox_Novel.db").getPath());
            readableDatabase = file.delete() ? super.getReadableDatabase() : null;
            return readableDatabase;
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase writableDatabase;
        try {
            writableDatabase = super.getWritableDatabase();
            return writableDatabase;
        } catch (Exception e) {
            e.printStackTrace();
            File file = new File(NovelContextHolder.appContext.getDatabasePath("SearchBox_Novel.db").getPath());
            writableDatabase = file.delete() ? super.getWritableDatabase() : null;
            return writableDatabase;
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The base implementation throws here, which sends a downgrade into the
        // delete-and-recreate path of the open methods.
        super.onDowngrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.getPath();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs each step from oldVersion up to newVersion. For example, going from 1 to 4 runs
        // steps 1, 2 and 3: add flow_duration, add currentcid, then add currentcid again.
        for (int version = oldVersion; version < newVersion; version++) {
            // Step 0 builds the full table, which already has both later columns. So when
            // upgrading from 0, steps 1 and 2 hit existing columns and their errors are ignored.
            if (version == 0) {
                createTable(db);
            } else if (version != 1) {
                if (version == 2 || version == 3) {
                    // The SQLException is swallowed so that a column that already exists does not
                    // abort the rest of the upgrade.
                    try {
                        db.execSQL(alterTableAddColumn("currentcid", "TEXT"));
                    } catch (SQLException e) {
                        // ignored
                    }
                }
            } else {
                try {
                    db.execSQL(alterTableAddColumn("flow_duration", "TEXT"));
                } catch (SQLException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * For example, ("currentcid", "TEXT") gives ALTER TABLE books ADD currentcid TEXT. Both
     * arguments are concatenated unquoted.
     */
    public final String alterTableAddColumn(String column, String type) {
        return new StringBuffer().append("ALTER TABLE ").append("books").append(" ADD ").append(column).append(" ").append(type).toString();
    }

    /**
     * Rows are keyed on the pair gid, uid, so one gid can be stored under several uid values, with
     * uid defaulting to 'anonymous'. Every NOT NULL column has a default, so inserts may omit
     * them. SQLite gives the LONG columns numeric affinity and the FLOAT column real affinity.
     */
    public final void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("books").append("( ").append("gid").append(" TEXT,");
        sb.append("uid").append(" TEXT NOT NULL DEFAULT 'anonymous',").append("download_id").append(" INTEGER NOT NULL DEFAULT -1,");
        sb.append("is_read").append(" INTEGER NOT NULL DEFAULT 1,").append("viewposition").append(" TEXT,");
        sb.append("booktype").append(" TEXT NOT NULL DEFAULT '1',").append("bookauthor").append(" TEXT,");
        sb.append("bookname").append(" TEXT,").append("bookcoverurl").append(" TEXT,");
        sb.append("booknewchapter").append(" TEXT,").append("bookupdatetime").append(" LONG,");
        sb.append("bookneednewtime").append(" LONG NOT NULL DEFAULT -1,").append("booksrc").append(" TEXT,");
        sb.append("bookdownloadinfo").append(" TEXT,").append("bookneednew").append(" INTEGER NOT NULL DEFAULT 0,");
        sb.append("bookreadtime").append(" LONG NOT NULL DEFAULT -1,").append("bookcurrentchapter").append(" TEXT,");
        sb.append("currentcid").append(" TEXT,").append("attachment").append(" TEXT,");
        sb.append("lastcid").append(" TEXT,").append("lastchapter").append(" TEXT,");
        sb.append("offlineurl").append(" TEXT,").append("offlineurltime").append(" LONG NOT NULL DEFAULT -1,");
        sb.append("bookfree").append(" TEXT NOT NULL DEFAULT '1',").append("autobuy").append(" TEXT NOT NULL DEFAULT '0',");
        sb.append("extra").append(" TEXT,").append("viewprogress").append(" FLOAT DEFAULT -1,");
        sb.append("contenttype").append(" INTEGER NOT NULL DEFAULT 1,").append("bookaccesstime").append(" LONG NOT NULL DEFAULT 0,");
        sb.append("flow_duration").append(" TEXT,").append(" PRIMARY KEY(").append("gid");
        sb.append(",").append("uid").append("));");
        db.execSQL(sb.toString());
    }
}
