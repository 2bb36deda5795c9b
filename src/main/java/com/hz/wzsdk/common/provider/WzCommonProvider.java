/*
 * Exposes a single SQLite table named notification through a ContentProvider. onCreate builds the
 * authority from a fixed prefix plus the host package name, opens a writable database from
 * DbHelper and resets the table to one seed row. Every CRUD method then runs directly on that
 * shared database. Every URI resolves to the same table. insert always notifies observers of the
 * passed URI, while update and delete notify only when rows changed.
 */
package com.hz.wzsdk.common.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WzCommonProvider extends ContentProvider {
    public static final String AUTHORITY_PREFIX = "com.wz.common.provider.";
    public static final int NOTIFICATION_CODE = 1;
    private Context context = null;
    private DbHelper dbHelper = null;
    /**
     * Opened once in onCreate and kept for the provider's lifetime. All methods use it without
     * reopening.
     */
    private SQLiteDatabase database = null;
    private UriMatcher uriMatcher;

    public WzCommonProvider() {
    }

    /**
     * Because the match result is ignored, query, insert, update and delete never reject a URI.
     */
    private String getTableName(Uri uri) {
        // 只有一张表，匹配结果不影响表名
        uriMatcher.match(uri);
        return "notification";
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        int delCount = database.delete(table, selection, selectionArgs);
        // A delete that matches nothing triggers no observer callbacks.
        if (delCount > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            return delCount;
        } else {
            return 0;
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        String table = getTableName(uri);
        // The new row id is discarded and the request URI is returned unchanged, so callers cannot
        // learn the row id. A failed insert, which returns -1, still notifies.
        database.insert(table, null, values);
        //向关联contentResolver发送数据库变更的通知
        context.getContentResolver().notifyChange(uri, null);
        return uri;
    }

    //只会进入一次
    @Override
    public boolean onCreate() {
        context = getContext();
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY_PREFIX + context.getPackageName(), "notification", NOTIFICATION_CODE);
        dbHelper = new DbHelper(context);
        database = dbHelper.getWritableDatabase();
        //初始化一条数据
        database.execSQL("delete from notification");
        database.execSQL("insert into notification values(1, '', '', 0)");
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String table = getTableName(uri);
        // Passes null group-by, having and limit, so only the caller's projection, selection and
        // sort shape the cursor.
        return database.query(table, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        String table = getTableName(uri);
        int row = database.update(table, values, selection, selectionArgs);
        if (row > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        } else {
            return 0;
        }
    }
}
