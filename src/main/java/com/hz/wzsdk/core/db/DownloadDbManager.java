package com.hz.wzsdk.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.core.db.download.DownloadApp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

/**
 * The download records (one per package) in a small SQLite table, so downloads and installs are
 * known again after a restart. getDatabase() writes off the calling thread and reports to an
 * Observer; getInstance() reads and writes at once.
 */
public class DownloadDbManager {
    private static final String TABLE = "download_app";
    private static DownloadDbManager instance;

    private final Helper helper;
    private final Gson gson = new Gson();

    private DownloadDbManager(Context context) {
        helper = new Helper(context.getApplicationContext());
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DownloadDbManager(context);
        }
    }

    public static DownloadDbManager getInstance() {
        return instance;
    }

    public static DownloadDbManager getDatabase() {
        return instance;
    }

    public DownloadApp queryByPackageName(String packageName) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, "packageName=?",
                new String[]{packageName}, null, null, null)) {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), DownloadApp.class) : null;
        }
    }

    /**
     * Adds or replaces the record of the app's package.
     */
    public synchronized void put(DownloadApp app) {
        ContentValues values = new ContentValues();
        values.put("packageName", app.getPackageName());
        values.put("json", gson.toJson(app));
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void put(DownloadApp app, Observer<DownloadApp> observer) {
        write(app, observer);
    }

    public void update(DownloadApp app, Observer<DownloadApp> observer) {
        write(app, observer);
    }

    private void write(DownloadApp app, Observer<DownloadApp> observer) {
        TaskExecutor.getInstance().execute(() -> {
            observer.onSubscribe(Disposables.empty());
            try {
                put(app);
                observer.onNext(app);
                observer.onComplete();
            } catch (Throwable t) {
                observer.onError(t);
            }
        });
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "wz_download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (packageName TEXT PRIMARY KEY, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
