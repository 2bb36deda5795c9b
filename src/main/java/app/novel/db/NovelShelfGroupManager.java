/*
 * Stores, reads, updates and deletes bookshelf group rows through DbCursorControl, converting each
 * ShelfGroupRecord to a NovelShelfGroupEntity (and back with toEntity) at the database edge.
 * Filters are SqlCondition objects: single-column equality for uid, group_id or group_name, or a
 * uid condition whose selection and argument list are extended in place with an extra AND clause.
 * Methods taking a ShelfGroupRemoveHandler pass it to the database call inside a ReaderNotifyTask;
 * if anything throws first, they call it themselves with StatementFactory.fromCode(0). One shared
 * instance, reached through getInstance or Holder, carries the Context used for every database
 * call.
 */
package app.novel.db;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import app.discovery.novel.listener.NovelLogger;
import app.novel.db2.CompareOperator;
import app.novel.db2.DbCursorControl;
import app.novel.db2.SqlCondition;
import app.novel.db2.StatementFactory;
import app.novel.util.NovelUtils;
import app.novel.shelf.group.ShelfGroupRecord;
import app.novel.shelf.group.ShelfGroupRemoveHandler;
import bridge.impl.NovelSdk;

public class NovelShelfGroupManager {
    /**
     * Created lazily by getInstance; volatile so a reference assigned on one thread is seen by
     * others.
     */
    public static volatile NovelShelfGroupManager instance;

    /**
     * Prefix passed to every NovelLogger call here, so all log lines from this class can be
     * filtered together.
     */
    private static final String LOG_TAG = "NovelShelfGroup-->";

    /** The manager under the holder name some callers reach it by. */
    public static final class Holder {
        private Holder() {
        }

        /**
         * Delegates to the outer getInstance, so both entry points return the same object.
         */
        public static NovelShelfGroupManager getInstance() {
            return NovelShelfGroupManager.getInstance();
        }
    }

    /**
     * Alias of getAllGroupsByUid, including its null return for an empty uid.
     */
    public List<ShelfGroupRecord> getRecordsByUid(String uid) {
        return getAllGroupsByUid(uid);
    }

    /**
     * Alias of the two-argument addNewGroup; the callback handling is identical.
     */
    public void asyncAddGroup(ShelfGroupRecord record, ShelfGroupRemoveHandler callback) {
        addNewGroup(record, callback);
    }

    public static NovelShelfGroupManager getInstance() {
        // The whole check-and-create runs under the class lock, so concurrent first callers all
        // receive the single instance created here.
        synchronized (NovelShelfGroupManager.class) {
            if (instance == null) {
                synchronized (NovelShelfGroupManager.class) {
                    if (instance == null) {
                        instance = new NovelShelfGroupManager();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * 添加新的书架分组
     */
    public void addNewGroup(ShelfGroupRecord shelfGroupRecord) {
        if (shelfGroupRecord == null) return;

        try {
            NovelLogger.logDebugWithTag(LOG_TAG, "addNewGroup: " + shelfGroupRecord.toString());
            // fromRecord may yield null; then nothing is inserted and nothing is logged.
            NovelShelfGroupEntity entity = NovelShelfGroupEntity.fromRecord(shelfGroupRecord);
            if (entity != null) {
                // A null third argument means no completion task is attached to the insert.
                DbCursorControl.getInstance(context).insert2(NovelShelfGroupEntity.class, entity.toContentValues(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
        }
    }

    public void addNewGroup(ShelfGroupRecord shelfGroupRecord, ShelfGroupRemoveHandler callback) {
        // A null record returns without invoking the callback, so a caller waiting on it gets no
        // result.
        if (shelfGroupRecord == null) return;

        try {
            NovelLogger.logDebugWithTag(LOG_TAG, "asyncAddGroup: " + shelfGroupRecord.toString());
            NovelShelfGroupEntity entity = NovelShelfGroupEntity.fromRecord(shelfGroupRecord);
            if (entity != null) {
                DbCursorControl.getInstance(context)
                        .insert2(NovelShelfGroupEntity.class, entity.toContentValues(), new ReaderNotifyTask(this, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
            // Any exception from conversion or from insert2 itself still reports to the caller
            // with code 0, so the callback is not left uncalled.
            if (callback != null) {
                callback.onResult(StatementFactory.fromCode(0));
            }
        }
    }

    /**
     * No null check: a null record throws at toString, and the exception is only printed. Rows are
     * matched by group_id alone, across every uid, unlike asyncUpdateBook.
     */
    public void updateGroup(ShelfGroupRecord shelfGroupRecord) {
        try {
            NovelLogger.logDebugWithTag(LOG_TAG, "updateGroup: " + shelfGroupRecord.toString());
            NovelShelfGroupEntity entity = NovelShelfGroupEntity.fromRecord(shelfGroupRecord);
            SqlCondition condition = createGroupIdQuery(shelfGroupRecord.groupId);
            ContentValues cv = entity.toContentValues();
            // condition.values carries the columns update2 writes; it is created here when
            // SqlCondition left it null.
            if (condition.values == null) {
                condition.values = new ContentValues();
            }
            // putAll copies every entity column, so keys already present in values are overwritten
            // by the record's values.
            condition.values.putAll(cv);
            DbCursorControl.getInstance(context).update2(NovelShelfGroupEntity.class, condition, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void asyncDeleteGroup(String uid, String groupId, ShelfGroupRemoveHandler callback) {
        // An empty groupId returns before any database call and without invoking the callback.
        if (TextUtils.isEmpty(groupId)) return;

        try {
            NovelLogger.logDebugWithTag(LOG_TAG, "asyncDeleteGroup: " + groupId);
            // The filter requires both uid and group_id, so a group id owned by another uid is
            // left untouched.
            DbCursorControl.getInstance(context)
                    .delete2(NovelShelfGroupEntity.class, getGroupIdQuery(uid, groupId), new ReaderNotifyTask(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
            if (callback != null) {
                callback.onResult(StatementFactory.fromCode(0));
            }
        }
    }

    public void asyncUpdateBook(ShelfGroupRecord shelfGroupRecord, ShelfGroupRemoveHandler callback) {
        if (shelfGroupRecord == null) return;

        try {
            NovelLogger.logDebugWithTag(LOG_TAG, "asyncUpdateBook: " + shelfGroupRecord.toString());
            NovelShelfGroupEntity entity = NovelShelfGroupEntity.fromRecord(shelfGroupRecord);
            // Scopes the update to the uid from NovelUtils.getCuid() rather than to a uid the
            // caller supplies.
            SqlCondition condition = getGroupIdQuery(NovelUtils.getCuid(), shelfGroupRecord.groupId);
            ContentValues cv = entity.toContentValues();
            if (condition.values == null) {
                condition.values = new ContentValues();
            }
            condition.values.putAll(cv);
            DbCursorControl.getInstance(context).update2(NovelShelfGroupEntity.class, condition, new ReaderNotifyTask(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
            if (callback != null) {
                callback.onResult(StatementFactory.fromCode(0));
            }
        }
    }

    public ShelfGroupRecord getGroupByGroupId(String groupId) {
        // Looks up by group_id only, so if several uids share an id, the first row returned by
        // queryList wins.
        if (TextUtils.isEmpty(groupId)) return null;

        try {
            SqlCondition condition = createGroupIdQuery(groupId);
            List<NovelShelfGroupEntity> entityList = DbCursorControl.getInstance(context).queryList(NovelShelfGroupEntity.class, condition);
            // A null list from queryList would throw here; the catch then makes the method return
            // null, as for no match.
            if (!entityList.isEmpty()) {
                NovelShelfGroupEntity entity = entityList.get(0);
                if (entity != null) {
                    ShelfGroupRecord record = entity.toEntity();
                    NovelLogger.logDebugWithTag(LOG_TAG, "getGroupByGroupId: " + record.toString());
                    return record;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
        }
        return null;
    }

    public boolean isGroupExists(String groupId) {
        if (TextUtils.isEmpty(groupId)) return false;

        try {
            SqlCondition condition = createGroupIdQuery(groupId);
            long count = DbCursorControl.getInstance(context).queryCount(NovelShelfGroupEntity.class, condition);
            // Any non-zero count counts as present; a failed query falls through to false,
            // indistinguishable from absent.
            return count != 0;
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
        }
        return false;
    }

    /**
     * 根据用户ID和分组名称获取分组
     */
    public ShelfGroupRecord getGroupByUidAndName(String uid, String groupName) {
        // Only the name is checked; uid goes into createUidQuery unchanged, even if empty.
        if (TextUtils.isEmpty(groupName)) return null;

        try {
            SqlCondition condition = createUidQuery(uid);
            // Append " AND (group_name <operator>)" to the uid condition
            CompareOperator operator = CompareOperator.equals;
            String[] args = {groupName};
            StringBuilder clause = new StringBuilder().append("group_name");
            String suffix;
            // Maps the operator's ordinal to an SQL fragment, so the chosen text depends on
            // CompareOperator's declaration order; reordering that enum changes the SQL produced
            // here and in getGroupIdQuery.
            switch (operator.ordinal()) {
                case 0:
                    suffix = " = ?";
                    break;
                case 1:
                    suffix = " != ?";
                    break;
                case 2:
                    suffix = " > ?";
                    break;
                case 3:
                    suffix = " >= ?";
                    break;
                case 4:
                    suffix = " < ?";
                    break;
                case 5:
                    suffix = " <= ?";
                    break;
                case 6:
                    suffix = " BETWEEN ? AND ?";
                    break;
                case 7:
                    suffix = " NOT BETWEEN ? AND ?";
                    break;
                case 8:
                    suffix = " IN ?";
                    break;
                case 9:
                    suffix = " NOT IN ?";
                    break;
                case 10:
                    suffix = " LIKE ?";
                    break;
                case 11:
                    suffix = " NOT LIKE ?";
                    break;
                case 12:
                    suffix = " IS NULL";
                    break;
                case 13:
                    suffix = " IS NOT NULL";
                    break;
                default:
                    suffix = "";
                    break;
            }
            clause.append(suffix);
            Vector<String> argList = new Vector<>();
            argList.addAll(Arrays.asList(args));
            // The clause is appended after the uid condition, and the name is appended to
            // selectionArgs after the uid argument, so placeholders and arguments line up in the
            // same order.
            condition.selection.append(" AND ");
            condition.selection.append(" (");
            condition.selection.append(clause.toString());
            condition.selection.append(") ");
            // selectionArgs may be null if SqlCondition did not create it; the list is made before
            // appending.
            if (condition.selectionArgs == null) {
                condition.selectionArgs = new Vector<>();
            }
            for (String arg : argList) {
                condition.selectionArgs.add(arg);
            }
            List<NovelShelfGroupEntity> entityList = DbCursorControl.getInstance(context).queryList(NovelShelfGroupEntity.class, condition);
            if (!entityList.isEmpty()) {
                NovelShelfGroupEntity entity = entityList.get(0);
                if (entity != null) {
                    ShelfGroupRecord record = entity.toEntity();
                    NovelLogger.logDebugWithTag(LOG_TAG, "getGroupByUidAndName: " + record.toString());
                    return record;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
        }
        return null;
    }

    /**
     * Matches the name across all uids and returns the first non-null entity from the list.
     */
    public ShelfGroupRecord getGroupByName(String groupName) {
        if (TextUtils.isEmpty(groupName)) return null;

        try {
            SqlCondition condition = new SqlCondition("group_name", CompareOperator.equals, groupName);
            List<NovelShelfGroupEntity> entityList = DbCursorControl.getInstance(context).queryList(NovelShelfGroupEntity.class, condition);
            // No matching rows gives null, the same result as a failed query.
            if (entityList.isEmpty()) return null;

            for (NovelShelfGroupEntity entity : entityList) {
                if (entity != null) {
                    return entity.toEntity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
        }
        return null;
    }

    public String getGroupName(String groupId) {
        // Null when the id is empty, not found or the lookup failed; all three look the same to
        // the caller.
        ShelfGroupRecord shelfGroupRecord = getGroupByGroupId(groupId);
        return shelfGroupRecord != null ? shelfGroupRecord.groupName : null;
    }

    public List<ShelfGroupRecord> getAllGroupsByUid(String uid) {
        List<ShelfGroupRecord> shelfGroupRecords = new ArrayList<>();
        // An empty uid returns null, while no rows or a failed query return an empty list, so
        // callers must handle both shapes.
        if (TextUtils.isEmpty(uid)) return null;

        try {
            SqlCondition condition = createUidQuery(uid);
            List<NovelShelfGroupEntity> entityList = DbCursorControl.getInstance(context).queryList(NovelShelfGroupEntity.class, condition);
            if (entityList != null && !entityList.isEmpty()) {
                // Replaces the initial list with a fresh one; the result is the same either way.
                shelfGroupRecords = new ArrayList<>();
                for (int i = 0; i < entityList.size(); i++) {
                    NovelShelfGroupEntity entity = entityList.get(i);
                    if (entity != null) {
                        ShelfGroupRecord record = entity.toEntity();
                        NovelLogger.logDebugWithTag(LOG_TAG, "getAllGroupsByUid: " + record.toString());
                        // Records with an empty groupName are skipped, though they are still
                        // logged on the line above.
                        if (!TextUtils.isEmpty(record.groupName)) {
                            shelfGroupRecords.add(record);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            NovelLogger.logException(LOG_TAG, e);
        }
        return shelfGroupRecords;
    }

    public final SqlCondition createUidQuery(String uid) {
        // Equality filter on the uid column; the uid value is passed through unchanged, even if
        // null.
        return new SqlCondition("uid", CompareOperator.equals, uid);
    }

    public final SqlCondition createGroupIdQuery(String groupId) {
        return new SqlCondition("group_id", CompareOperator.equals, groupId);
    }

    public final SqlCondition getGroupIdQuery(String uid, String groupId) {
        // Used by asyncDeleteGroup and asyncUpdateBook: starts from the uid filter and extends it
        // in place. For uid "u1" and groupId "g7", the arguments end as "u1" then "g7", matching
        // the two placeholders in order.
        SqlCondition condition = createUidQuery(uid);
        // Append " AND (group_id <operator>)" to the uid condition
        CompareOperator operator = CompareOperator.equals;
        String[] args = {groupId};
        StringBuilder clause = new StringBuilder().append("group_id");
        String suffix;
        switch (operator.ordinal()) {
            case 0:
                suffix = " = ?";
                break;
            case 1:
                suffix = " != ?";
                break;
            case 2:
                suffix = " > ?";
                break;
            case 3:
                suffix = " >= ?";
                break;
            case 4:
                suffix = " < ?";
                break;
            case 5:
                suffix = " <= ?";
                break;
            case 6:
                suffix = " BETWEEN ? AND ?";
                break;
            case 7:
                suffix = " NOT BETWEEN ? AND ?";
                break;
            case 8:
                suffix = " IN ?";
                break;
            case 9:
                suffix = " NOT IN ?";
                break;
            case 10:
                suffix = " LIKE ?";
                break;
            case 11:
                suffix = " NOT LIKE ?";
                break;
            case 12:
                suffix = " IS NULL";
                break;
            case 13:
                suffix = " IS NOT NULL";
                break;
            default:
                suffix = "";
                break;
        }
        clause.append(suffix);
        Vector<String> argList = new Vector<>();
        argList.addAll(Arrays.asList(args));
        condition.selection.append(" AND ");
        condition.selection.append(" (");
        condition.selection.append(clause.toString());
        condition.selection.append(") ");
        if (condition.selectionArgs == null) {
            condition.selectionArgs = new Vector<>();
        }
        for (String arg : argList) {
            condition.selectionArgs.add(arg);
        }
        return condition;
    }

    /** Removes the groups of this owner with this name. */
    public void pushGroup(String uid, String groupName, ShelfGroupRemoveHandler callback) {
        // Both values are required; returning early here skips the callback as well.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(groupName)) return;
        try {
            SqlCondition condition = createUidQuery(uid);
            // Appends the clause directly instead of using the builder above; this relies on
            // selectionArgs already existing, and a null list throws into the catch, which reports
            // code 0.
            condition.selection.append(" AND group_name = ?");
            condition.selectionArgs.add(groupName);
            // A ReaderNotifyTask is built only when there is a callback; otherwise null is passed
            // and no completion task is attached.
            DbCursorControl.getInstance(context).delete2(NovelShelfGroupEntity.class, condition,
                    callback == null ? null : new ReaderNotifyTask(this, callback));
        } catch (Exception e) {
            // Unlike the other catch blocks, the stack trace is not printed; the exception is only
            // logged.
            NovelLogger.logException(LOG_TAG, e);
            if (callback != null) {
                callback.onResult(StatementFactory.fromCode(0));
            }
        }
    }

    /**
     * Read from NovelSdk when the instance is constructed and passed to every
     * DbCursorControl.getInstance call in this class.
     */
    public Context context = NovelSdk.getContext();
}
