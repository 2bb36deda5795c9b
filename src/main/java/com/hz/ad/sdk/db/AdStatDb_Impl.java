package com.hz.ad.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * Room's implementation of AdStatDb (what Room's annotation processor would write for it):
 * creates the AdBizInfo table and hands out the DAO.
 */
public final class AdStatDb_Impl extends AdStatDb {
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `AdBizInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "`adType` TEXT, `adId` TEXT, `adpId` TEXT, `placeId` TEXT, `actionType` TEXT, `adShowId` TEXT, "
            + "`createType` INTEGER NOT NULL, `appId` INTEGER NOT NULL, `adProviderKey` TEXT, `ecpm` TEXT, `icpm` TEXT, "
            + "`tagId` TEXT, `loadTime` INTEGER NOT NULL, `uuid` TEXT, `timestamp` INTEGER NOT NULL, `capSign` TEXT, "
            + "`startStamp` INTEGER NOT NULL DEFAULT 0, `endStamp` INTEGER NOT NULL DEFAULT 0, `showId` TEXT, "
            + "`adSourceId` TEXT, `adSourceIndex` INTEGER NOT NULL DEFAULT 0, `requestId` TEXT, "
            + "`segmentId` INTEGER NOT NULL DEFAULT 0, `aBTestId` INTEGER NOT NULL DEFAULT 0, "
            + "`expireTimestamp` INTEGER NOT NULL DEFAULT 0, `segmentName` TEXT, `customJson` TEXT)";

    private volatile AdStatDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL(CREATE_TABLE);
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AdBizInfo`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "AdBizInfo");
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "AdBizInfo");
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `AdBizInfo`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AdStatDao adStatDao() {
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new AdStatDao_Impl(this);
                }
            }
        }
        return dao;
    }
}
