package com.hz.wzsdk.common.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The provider's database: one "notification" table with one row (id, title, content, show flag) that the
 * provider resets on start.
 */
class DbHelper extends SQLiteOpenHelper {

    DbHelper(Context context) {
        super(context, "wz_common_provider.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists notification (id integer primary key, title text, content text, show integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
