/*
 * Room-style implementation of AdStatDao that stores AdBizInfo records in the AdBizInfo table. Two
 * statement adapters are built once in the constructor and shared by every write: one upserts all
 * 28 columns, the other deletes by id. Each write method runs inside its own transaction, so a
 * batch either commits whole or rolls back. queryAll reads every row back into new AdBizInfo
 * objects, mapping columns by name. Because the insert column list, the bind positions and the
 * read mapping must stay aligned, a new column has to be added in all three places.
 */
package com.hz.ad.sdk.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hz.ad.sdk.biz.model.AdBizInfo;

import java.util.ArrayList;
import java.util.List;

public final class AdStatDao_Impl implements AdStatDao {
    /**
     * The database that owns every transaction and query issued here.
     */
    private final RoomDatabase database;

    /**
     * Reused for both single and list inserts; it compiles the insert SQL below and fills it
     * through bind.
     */
    private final EntityInsertionAdapter<AdBizInfo> insertAdapter;

    /**
     * Used for single and batch deletes; only the id of each entity matters.
     */
    private final EntityDeletionOrUpdateAdapter<AdBizInfo> deleteAdapter;

    public AdStatDao_Impl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<AdBizInfo>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites any existing row that conflicts on a key instead of
                // failing. nullif(?, 0) turns an id of 0 into NULL, so an entity that has never
                // been saved gets its id from SQLite if id is the integer primary key. For
                // example, id 0 inserts a new row, while id 5 replaces row 5.
                return "INSERT OR REPLACE INTO `AdBizInfo` (`id`,`adType`,`adId`,`adpId`,`placeId`,`actionType`,`adShowId`,`createType`,`appId`,`adProviderKey`,`ecpm`,`icpm`,`tagId`,`loadTime`,`uuid`,`timestamp`,`capSign`,`startStamp`,`endStamp`,`showId`,`adSourceId`,`adSourceIndex`,`requestId`,`segmentId`,`aBTestId`,`expireTimestamp`,`segmentName`,`customJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
                // Bind positions are 1-based and follow the column order in the SQL above, so
                // position 1 is id and 28 is customJson.
                stmt.bindLong(1, value.id);
                // Each string field follows the same pattern: null is written as SQL NULL, so an
                // AdBizInfo with adType null stores NULL in column 2 instead of failing in
                // bindString.
                if (value.adType == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.adType);
                }
                if (value.adId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.adId);
                }
                if (value.adpId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.adpId);
                }
                if (value.placeId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.placeId);
                }
                if (value.actionType == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.actionType);
                }
                if (value.adShowId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.adShowId);
                }
                // Numeric fields are bound directly with no null branch, and int values widen to
                // long for bindLong.
                stmt.bindLong(8,value.createType);
                stmt.bindLong(9,value.appId);
                if (value.adProviderKey == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.adProviderKey);
                }
                if (value.ecpm == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.ecpm);
                }
                if (value.icpm == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.icpm);
                }
                if (value.tagId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.tagId);
                }
                stmt.bindLong(14,value.loadTime);
                if (value.uuid == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.uuid);
                }
                stmt.bindLong(16,value.timestamp);
                if (value.capSign == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.capSign);
                }
                stmt.bindLong(18,value.startStamp);
                stmt.bindLong(19,value.endStamp);
                if (value.showId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.showId);
                }
                if (value.adSourceId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.adSourceId);
                }
                stmt.bindLong(22,value.adSourceIndex);
                if (value.requestId == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.requestId);
                }
                stmt.bindLong(24,value.segmentId);
                // The field is named abTestId but the column is aBTestId; queryAll maps it back by
                // that column name.
                stmt.bindLong(25,value.abTestId);
                stmt.bindLong(26,value.expireTimestamp);
                if (value.segmentName == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.segmentName);
                }
                if (value.customJson == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.customJson);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<AdBizInfo>(__db) {
            @Override
            public String createQuery() {
                // Deletes match on id alone, so the other fields of the passed entity are ignored.
                return "DELETE FROM `AdBizInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AdBizInfo value) {
                // Fills the single placeholder with the entity's id; an id that matches no row
                // deletes nothing.
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public void deleteList(final List<AdBizInfo> beans) {
        // Throws if called from inside a suspending Room transaction, where this blocking call
        // would not join that transaction.
        this.database.assertNotSuspendingTransaction();
        // Begin, mark successful, then end in finally: if the delete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the work back.
        this.database.beginTransaction();
        try {
            // Runs the delete once per element inside this one transaction, so either all listed
            // rows are removed or none are.
            this.deleteAdapter.handleMultiple(beans);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final AdBizInfo bean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A single upsert is still wrapped in a transaction so it follows the same commit and
            // rollback rules as the batch methods.
            this.insertAdapter.insert(bean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void delete(final AdBizInfo bean) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Removes the row whose id equals bean.id.
            this.deleteAdapter.handle(bean);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void putList(final List<AdBizInfo> adBizList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All elements are upserted in one transaction; a failure on any element rolls back
            // the whole list.
            this.insertAdapter.insert(adBizList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<AdBizInfo> queryAll() {
        final String sql = "select * from AdBizInfo";
        // Zero bind arguments, because the query has no placeholders; the statement comes from
        // Room's pool and must be released after use.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor; the null argument means the query cannot be
        // cancelled.
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, and throw if the table
            // lacks a column; SELECT * column order therefore does not matter.
            final int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(cursor, "adType");
            final int cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(cursor, "adId");
            final int cursorIndexOfAdpId = CursorUtil.getColumnIndexOrThrow(cursor, "adpId");
            final int cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(cursor, "placeId");
            final int cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(cursor, "actionType");
            final int cursorIndexOfAdShowId = CursorUtil.getColumnIndexOrThrow(cursor, "adShowId");
            final int cursorIndexOfCreateType = CursorUtil.getColumnIndexOrThrow(cursor, "createType");
            final int cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(cursor, "appId");
            final int cursorIndexOfAdProviderKey = CursorUtil.getColumnIndexOrThrow(cursor, "adProviderKey");
            final int cursorIndexOfEcpm = CursorUtil.getColumnIndexOrThrow(cursor, "ecpm");
            final int cursorIndexOfIcpm = CursorUtil.getColumnIndexOrThrow(cursor, "icpm");
            final int cursorIndexOfTagId = CursorUtil.getColumnIndexOrThrow(cursor, "tagId");
            final int cursorIndexOfLoadTime = CursorUtil.getColumnIndexOrThrow(cursor, "loadTime");
            final int cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            final int cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int cursorIndexOfCapSign = CursorUtil.getColumnIndexOrThrow(cursor, "capSign");
            final int cursorIndexOfStartStamp = CursorUtil.getColumnIndexOrThrow(cursor, "startStamp");
            final int cursorIndexOfEndStamp = CursorUtil.getColumnIndexOrThrow(cursor, "endStamp");
            final int cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(cursor, "showId");
            final int cursorIndexOfAdSourceId = CursorUtil.getColumnIndexOrThrow(cursor, "adSourceId");
            final int cursorIndexOfAdSourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adSourceIndex");
            final int cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(cursor, "requestId");
            final int cursorIndexOfSegmentId = CursorUtil.getColumnIndexOrThrow(cursor, "segmentId");
            final int cursorIndexOfAbTestId = CursorUtil.getColumnIndexOrThrow(cursor, "aBTestId");
            final int cursorIndexOfExpireTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "expireTimestamp");
            final int cursorIndexOfSegmentName = CursorUtil.getColumnIndexOrThrow(cursor, "segmentName");
            final int cursorIndexOfCustomJson = CursorUtil.getColumnIndexOrThrow(cursor, "customJson");
            // The row count is used as the initial capacity, so the list does not grow while rows
            // are added.
            final List<AdBizInfo> _result = new ArrayList<AdBizInfo>(cursor.getCount());
            // Each row becomes a new AdBizInfo with its fields filled by index; an empty table
            // returns an empty list, not null.
            while(cursor.moveToNext()) {
                final AdBizInfo _item;
                _item = new AdBizInfo();
                _item.id = cursor.getLong(cursorIndexOfId);
                _item.adType = cursor.getString(cursorIndexOfAdType);
                _item.adId = cursor.getString(cursorIndexOfAdId);
                _item.adpId = cursor.getString(cursorIndexOfAdpId);
                _item.placeId = cursor.getString(cursorIndexOfPlaceId);
                _item.actionType = cursor.getString(cursorIndexOfActionType);
                _item.adShowId = cursor.getString(cursorIndexOfAdShowId);
                _item.createType = cursor.getInt(cursorIndexOfCreateType);
                _item.appId = cursor.getInt(cursorIndexOfAppId);
                _item.adProviderKey = cursor.getString(cursorIndexOfAdProviderKey);
                _item.ecpm = cursor.getString(cursorIndexOfEcpm);
                _item.icpm = cursor.getString(cursorIndexOfIcpm);
                _item.tagId = cursor.getString(cursorIndexOfTagId);
                _item.loadTime = cursor.getLong(cursorIndexOfLoadTime);
                _item.uuid = cursor.getString(cursorIndexOfUuid);
                _item.timestamp = cursor.getLong(cursorIndexOfTimestamp);
                _item.capSign = cursor.getString(cursorIndexOfCapSign);
                _item.startStamp = cursor.getLong(cursorIndexOfStartStamp);
                _item.endStamp = cursor.getLong(cursorIndexOfEndStamp);
                _item.showId = cursor.getString(cursorIndexOfShowId);
                _item.adSourceId = cursor.getString(cursorIndexOfAdSourceId);
                _item.adSourceIndex = cursor.getInt(cursorIndexOfAdSourceIndex);
                _item.requestId = cursor.getString(cursorIndexOfRequestId);
                _item.segmentId = cursor.getInt(cursorIndexOfSegmentId);
                _item.abTestId = cursor.getInt(cursorIndexOfAbTestId);
                _item.expireTimestamp = cursor.getLong(cursorIndexOfExpireTimestamp);
                _item.segmentName = cursor.getString(cursorIndexOfSegmentName);
                _item.customJson = cursor.getString(cursorIndexOfCustomJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if reading fails: the cursor is closed and the pooled statement is
            // returned for reuse.
            cursor.close();
            statement.release();
        }
    }
}
