package com.hz.wzsdk.core.db;

import androidx.room.RoomDatabase;

/**
 * The database of the third-party apps seen on the device (Room).
 */
public abstract class AppListDb extends RoomDatabase {

    public abstract AppListDao appListDao();
}
