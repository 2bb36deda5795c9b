/*
 * Creates and opens the novel SQLite database through one shared helper instance. The first call
 * to getInstance (or create, which delegates to it) builds that helper, and its name and version
 * then apply to every later call. On a fresh database, onCreate builds the downloaded-book table
 * from DownloadColumn names, a capped tip-alert table and a shelf-group table. It then queues
 * three background copy tasks, each given this helper and the new database. onUpgrade leaves the
 * schema untouched.
 */
package app.novel.db2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.download.provider.DownloadColumn;
import app.encoding.util.Utils;
import bridge.impl.AppContextHolder;
import app.novel.ad.view.tracking.event.TaskExecutor;

/**
 * 创建小说数据库
 */
public final class NovelDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that the unlocked null check in getInstance sees a fully built helper once
     * another thread has published it.
     */
    public static volatile NovelDbHelper instance;

    public static Context appContext;

    static {
        // Runs once when the class loads, before any helper exists, so appContext is set even if
        // no instance is ever built.
        appContext = AppContextHolder.getAppContext();
    }

    public NovelDbHelper(Context context, String name, int dbVersionCode) {
        super(context, name, null, dbVersionCode);
    }

    public static NovelDbHelper create(Context context, String name, int dbVersionCode) {
        return getInstance(context, name, dbVersionCode);
    }

    /**
     * Double-checked locking keeps lock cost off the common path. After the first call, context,
     * name and version are ignored, so a later call asking for another file or version still gets
     * the first database.
     */
    public static NovelDbHelper getInstance(Context context, String name, int dbVersionCode) {
        if (instance == null) {
            synchronized (NovelDbHelper.class) {
                if (instance == null) {
                    instance = new NovelDbHelper(context, name, dbVersionCode);
                }
            }
        }
        return instance;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (db != null) {
            db.getPath();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder sql = new StringBuilder();
        // SQLiteOpenHelper runs onCreate only when the database file has no schema yet, which is
        // why this statement has no IF NOT EXISTS guard.
        sql.append("CREATE TABLE ").append("searchboxdownload");
        sql.append("( ");
        // Every definition string here ends in a comma because the column list is closed only by
        // the extra1 definition further down.
        Utils.appendEnum(DownloadColumn._id, sql, " INTEGER PRIMARY KEY,");
        Utils.appendEnum(DownloadColumn.download_id, sql, " INTEGER NOT NULL DEFAULT -1,");
        Utils.appendEnum(DownloadColumn.is_read, sql, " INTEGER NOT NULL DEFAULT 1,");
        Utils.appendEnum(DownloadColumn.gid, sql, " INTEGER,");
        Utils.appendEnum(DownloadColumn.viewposition, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.booktype, sql, " INTEGER NOT NULL DEFAULT 1,");
        Utils.appendEnum(DownloadColumn.bookauthor, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.bookname, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.bookcoverurl, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.booknewchapter, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.bookupdatetime, sql, " LONG,");
        Utils.appendEnum(DownloadColumn.bookneednewtime, sql, " LONG NOT NULL DEFAULT -1,");
        Utils.appendEnum(DownloadColumn.booksrc, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.bookdownloadinfo, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.bookneednew, sql, " INTEGER NOT NULL DEFAULT 0,");
        Utils.appendEnum(DownloadColumn.bookreadtime, sql, " LONG NOT NULL DEFAULT -1,");
        Utils.appendEnum(DownloadColumn.bookcurrentchapter, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.attachment, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.lastcid, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.lastchapter, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.offlineurl, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.offlineurltime, sql, " LONG NOT NULL DEFAULT -1,");
        Utils.appendEnum(DownloadColumn.bookfree, sql, " TEXT NOT NULL DEFAULT '1',");
        Utils.appendEnum(DownloadColumn.autobuy, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.viewprogress, sql, " FLOAT DEFAULT -1,");
        Utils.appendEnum(DownloadColumn.txtid, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.bookaccesstime, sql, " LONG NOT NULL DEFAULT 0,");
        Utils.appendEnum(DownloadColumn.uid, sql, " TEXT NOT NULL DEFAULT 'anonymous',");
        Utils.appendEnum(DownloadColumn.operatestatus, sql, " TEXT NOT NULL DEFAULT 'add',");
        Utils.appendEnum(DownloadColumn.operatetime, sql, " LONG NOT NULL DEFAULT -1,");
        Utils.appendEnum(DownloadColumn.currentcid, sql, " TEXT,");
        Utils.appendEnum(DownloadColumn.chapterprogress, sql, " FLOAT NOT NULL DEFAULT -1,");

        // contenttype and extra1 are appended last, and extra1 carries no trailing comma and
        // closes the parenthesis. Any column added after them would need that closing text moved.
        db.execSQL(sql.append(DownloadColumn.contenttype.name()).append(" INTEGER NOT NULL DEFAULT 1,").append("extra1")
                .append(" TEXT DEFAULT '{}');").toString());

        db.execSQL("CREATE TABLE IF NOT EXISTS new_tip_alert(_id INTEGER PRIMARY KEY,new_tip_alert_key TEXT,new_tip_alert_stamp LONG);");
        // Keeps the table bounded. Once an insert pushes the count above 200, the 30 rows with the
        // oldest stamps are removed, so the 201st row drops the table to 171.
        db.execSQL("CREATE TRIGGER new_tip_alert_insert AFTER INSERT ON new_tip_alert WHEN ( SELECT count(*) FROM new_tip_alert ) > 200 BEGIN DELETE FROM new_tip_alert WHERE _id IN (SELECT _id FROM new_tip_alert ORDER BY new_tip_alert_stamp ASC LIMIT 30); END");

        //小说分组
        StringBuilder group = new StringBuilder();
        group.append("CREATE TABLE ");
        // Names and types are passed in pairs, so group_id becomes a TEXT primary key.
        Utils.appendFour(group, "novelshelfgroup", "( ", "group_id", " TEXT PRIMARY KEY,");
        Utils.appendFour(group, "uid", " TEXT NOT NULL DEFAULT 'anonymous',", "gid_list", " TEXT,");
        Utils.appendFour(group, "group_name", " TEXT,", "group_desc", " TEXT,");
        db.execSQL(group.append("create_time").append(" LONG NOT NULL DEFAULT -1,").append("edit_time")
                .append(" LONG NOT NULL DEFAULT -1);").toString());

        //数据初始化
        TaskExecutor.postTask(new BannerSecondaryClickListener(this, db), "NovelDbConrol."
                + "copyOldDataToNewDB", 2);
        // These tasks run on another thread after onCreate may already have returned, so they hold
        // the same db handle that onCreate was given.
        TaskExecutor.postTask(new TipAlertCopier(this, db), "NovelDbConrol."
                + "copyNewTipOldDataToNewDB", 2);
        TaskExecutor.postTask(new ShelfGroupCopyTask(this, db), "NovelDbConrol."
                + "copyShelfGroupOldDataToNewDB", 2);

        AppContextHolder.onDatabaseCreated(db);
    }

    /**
     * A raised version number reaches this method and leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
