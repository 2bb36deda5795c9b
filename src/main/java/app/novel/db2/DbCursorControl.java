/*
 * Provides one shared SQLite access object for the novel database, built lazily by getInstance
 * over the application context, a single-thread executor and a helper for "SearchBoxNovel.db".
 * Reads run synchronously: queryList and queryCount take the table name from a fresh instance of
 * the entity class and run query with a SqlCondition's selection and arguments. They then turn the
 * cursor into entities or a row count and close it. Writes wrap an insert, update or delete
 * statement as a SqliteTransaction and either run it at once or, when a callback is given, queue
 * it on the executor with the callback.
 */
package app.novel.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.novel.db2.DbEntity;
import app.novel.db.SqliteTransaction;
import app.discovery.novel.listener.NovelLog;

/**
 * 数据通用控制类(处理查询方式)
 * 举例query方法传入SqlCondition类处理查询语句，避免SQL注入问题
 */
public final class DbCursorControl extends AbstractDbControl {

    /**
     * Set only by getInstance here; volatile so a thread that sees it non-null without the lock
     * also sees a fully constructed object.
     */
    public static volatile DbCursorControl instance;

    public DbCursorControl(Context context, Executor executor, SQLiteOpenHelper dbHelper) {
        super(context, executor, dbHelper);
    }

    /**
     * 获取类实例
     */
    public static DbCursorControl getInstance(Context context) {
        // Double-checked locking: the outer test keeps later calls lock-free, and the inner test
        // stops two threads that both saw null from each building an instance.
        if (null == instance) {
            synchronized (DbCursorControl.class) {
                if (null == instance) {
                    ExecutorService executor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
                    // Only the application context is kept, so the singleton does not hold on to
                    // the caller's Context; on later calls the argument is ignored.
                    Context contextApplication = context.getApplicationContext();
                    NovelDbHelper dbHelper = NovelDbHelper.create(contextApplication, "SearchBoxNovel.db", DbConfig.version);
                    instance = new DbCursorControl(contextApplication, executor, dbHelper);
                }
            }
        }
        return instance;
    }

    /**
     * 将查询到的cursor转化成List
     *
     * @param cls    解析为哪个类的List
     * @param <T>    DbEntity的子实现类
     * @return List
     */
    public static <T extends DbEntity> List<T> cursorToList(Class<T> cls, Cursor cursor) {
        // Never returns null: an empty cursor, a null cursor or a failure before the first row all
        // give an empty list, and a failure partway through gives the rows read so far.
        List<T> list = new ArrayList<T>();
        DbEntity entity = null;
        try {
            if (cursor.moveToFirst()) {//移到首行
                do {
                    // Needs an accessible no-argument constructor; if it throws, the outer catch
                    // ends the loop.
                    entity = cls.newInstance();
                    if (entity != null) {
                        try {
                            // The entity is added even when this read throws, so a row that fails
                            // to parse still appears, holding only what readFromCursor set before
                            // failing.
                            entity.readFromCursor(cursor);
                        } catch (IllegalArgumentException e) {
                            NovelLog.logErrorWithTag(e.getClass().getName(), e.toString());
                        } catch (Exception e) {
                            NovelLog.logDebugWithTag("DbCursorControl", "convertFromCursor():" + e);
                        }
                        list.add((T) entity);
                    }
                } while (cursor.moveToNext());//移动到下一行
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "processCursor():" + e);
        }
        return list;
    }

    /**
     * 查询(同步)
     *
     * @param table         表名
     * @param selection     查询条件
     * @param selectionArgs 查询条件参数
     * @return 查询到的cursor
     * @throws Exception
     */
    public final Cursor query(String table, String selection,
                              String[] selectionArgs) throws Exception {
        if (TextUtils.isEmpty(table)) {
            NovelLog.logDebugWithTag("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }

        // Returns null instead of throwing on SQLException, so callers must allow for a null
        // cursor; a non-null cursor belongs to the caller, who must close it.
        Cursor cursor = null;
        try {
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            // Null columns select every column, and with no ordering the row order is whatever
            // SQLite returns; the selection's ? placeholders are bound from selectionArgs in
            // order.
            cursor = database.query(table, null, selection, selectionArgs,
                    null, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
        }
        return cursor;
    }

    /**
     * 查询(同步)
     *
     * @param dbEntityClazz 表对应的实体类
     * @param condition     查询条件
     * @return 封装的集合类对象
     * @throws Exception
     */
    public <T extends DbEntity> List<T> queryList(Class<? extends DbEntity> dbEntityClazz,
                                                  SqlCondition condition) throws Exception {
        // Failures to instantiate the class, and an empty table name, propagate to the caller;
        // failures later in the query are logged and swallowed.
        DbEntity entity = dbEntityClazz.newInstance();
        String tableName = entity.getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugWithTag("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        Cursor cursor = null;
        // Stays null only if something throws before cursorToList returns, such as a null
        // condition; a null cursor from query becomes an empty list.
        List<T> result = null;
        try {
            cursor = query(tableName, condition.selection.toString(), condition.getArgs());
            // The raw cast lets the caller pick T, but the elements are instances of
            // dbEntityClazz.
            result = (List) cursorToList(dbEntityClazz, cursor);
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
            }
        }
        return result;
    }

    /**
     * 查询(同步)
     *
     * @param dbEntityClazz 表对应的实体类
     * @param condition     查询条件
     * @return 封装的集合类对象的长度
     * @throws Exception
     */
    public int queryCount(Class<? extends DbEntity> dbEntityClazz, SqlCondition condition)
            throws Exception {
        DbEntity entity = dbEntityClazz.newInstance();
        String tableName = entity.getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugWithTag("DbCursorControl", "query(): table name is empty!");
            throw new Exception("table name is empty!");
        }
        Cursor cursor = null;
        // Returns 0 both for no matching rows and for any failure, including a null cursor from
        // query, whose getCount call throws into the catch.
        int result = 0;
        try {
            cursor = query(tableName, condition.selection.toString(), condition.getArgs());
            // The count is taken from the cursor, so every matching row is selected with all its
            // columns.
            result = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                NovelLog.logDebugWithTag("DbCursorControl", "query(): query database error!");
            }
        }
        return result;
    }

    /**
     * 插入(同步/异步)
     *
     * @param dbEntityClazz 表对应的实体类
     * @param values        待插入的值
     * @param callback      事务调用完成之后的回调 (如果不为null则异步执行，否则同步执行)
     * @throws Exception
     */
    public void insert2(Class<? extends DbEntity> dbEntityClazz,
                        ContentValues values, DbCallback callback) throws Exception {
        // On an empty table name a given callback still fires before the exception, so a caller
        // waiting for onComplete receives it on this path too.
        DbEntity entity = dbEntityClazz.newInstance();
        String tableName = entity.getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugWithTag("DbCursorControl", "insert(): table name is empty!");
            if (null != callback)
                callback.onComplete();
            throw new Exception("table name is empty!");
        }

        try {
            SqliteTransaction transaction = new InsertStatement(this,
                    tableName, values);
            // A null callback means the statement runs now on the calling thread against the
            // writable database; otherwise it runs later on the executor and this method returns
            // at once.
            if (null == callback) {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                transaction.execute(database);
            } else {
                executor.execute(new DbTaskRunner(this, transaction, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "insert(): insert database error! ");
            if (null != callback)
                callback.onComplete();
        }
    }

    /**
     * 更新(同步/异步)
     *
     * @param dbEntityClazz 表对应的实体类
     * @param condition     更新条件
     */
    public void update2(Class<? extends DbEntity> dbEntityClazz,
                        SqlCondition condition, DbCallback callback) throws Exception {
        DbEntity entity = dbEntityClazz.newInstance();
        String tableName = entity.getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugWithTag("DbCursorControl", "update(): table name is empty!");
            if (null != callback)
                callback.onComplete();
            throw new Exception("table name is empty!");
        }

        try {
            // Same sync/async split and failure handling as insert2, with the condition handed to
            // UpdateStatement.
            SqliteTransaction transaction = new UpdateStatement(this,
                    tableName, condition);
            if (null == callback) {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                transaction.execute(database);
            } else {
                executor.execute(new DbTaskRunner(this, transaction, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "update(): update database error!");
            if (null != callback)
                callback.onComplete();
        }
    }

    /**
     * 删除(同步/异步)
     *
     * @param dbEntityClazz 表对应的实体类
     * @param condition     删除条件
     */
    public void delete2(Class<? extends DbEntity> dbEntityClazz,
                        SqlCondition condition, DbCallback callback) throws Exception {
        DbEntity entity = dbEntityClazz.newInstance();
        String tableName = entity.getTableName();
        if (TextUtils.isEmpty(tableName)) {
            NovelLog.logDebugWithTag("DbCursorControl", "delete(): table name is empty!");
            if (null != callback)
                callback.onComplete();
            throw new Exception("table name is empty!");
        }

        try {
            // Same split as insert2; DeleteOperation removes the rows matched by the condition.
            SqliteTransaction transaction = new DeleteOperation(this,
                    tableName, condition);
            if (null == callback) {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                transaction.execute(database);
            } else {
                executor.execute(new DbTaskRunner(this, transaction, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logDebugWithTag("DbCursorControl", "delete():delete database error!");
            if (null != callback)
                callback.onComplete();
        }
    }
}
