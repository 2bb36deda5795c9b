package app.novel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.novel.shelf.group.ShelfGroupRecord;
import app.novel.db2.DbEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Row model for the "novelshelfgroup" table, converted to and from ShelfGroupRecord.
 */
public class NovelShelfGroupEntity implements DbEntity {

    public String groupId;
    public String ownerId;
    public String gidList;
    public String groupName;
    public String groupDesc;

    public long createTime;
    public long editTime;

    public NovelShelfGroupEntity() {
    }

    /**
     * Returns null for a null record. groupDesc is filled from sessionKey, and toEntity writes it
     * back there, so a round trip keeps every field.
     */
    public static NovelShelfGroupEntity fromRecord(ShelfGroupRecord record) {
        if (record == null) {
            return null;
        }
        NovelShelfGroupEntity entity = new NovelShelfGroupEntity();
        entity.groupId = record.groupId;
        entity.ownerId = record.ownerId;
        entity.gidList = record.gidList;
        entity.groupName = record.groupName;
        entity.groupDesc = record.sessionKey;
        entity.createTime = record.timestamp;
        entity.editTime = record.updateTime;
        return entity;
    }

    public ShelfGroupRecord toEntity() {
        ShelfGroupRecord temp = new ShelfGroupRecord();
        temp.groupId = groupId;
        temp.ownerId = ownerId;
        temp.gidList = gidList;
        temp.groupName = groupName;
        temp.sessionKey = groupDesc;
        temp.timestamp = createTime;
        temp.updateTime = editTime;
        return temp;
    }

    @Override
    public String getTableName() {
        return "novelshelfgroup";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // An empty groupId, ownerId or groupName is left out, so an update leaves that column
        // unchanged. An empty gidList or groupDesc is still written; only null skips it.
        if (!TextUtils.isEmpty(groupId)) {
            values.put("group_id", groupId);
        }
        if (!TextUtils.isEmpty(ownerId)) {
            values.put("uid", ownerId);
        }
        if (gidList != null) {
            values.put("gid_list", gidList);
        }
        if (!TextUtils.isEmpty(groupName)) {
            values.put("group_name", groupName);
        }
        if (groupDesc != null) {
            values.put("group_desc", groupDesc);
        }
        // Negative times are left out. The default 0 is written.
        if (createTime >= 0) {
            values.put("create_time", createTime);
        }
        if (editTime >= 0) {
            values.put("edit_time", editTime);
        }

        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // A null cursor is ignored. A column missing from the cursor leaves its field at its
        // current value, so partial projections only refresh what they select.
        if (cursor != null) {
            List<String> list = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            int columnIndex = list.indexOf("group_id");
            if (columnIndex >= 0) {
                groupId = cursor.getString(columnIndex);
            }

            columnIndex = list.indexOf("uid");
            if (columnIndex >= 0) {
                ownerId = cursor.getString(columnIndex);
            }

            columnIndex = list.indexOf("gid_list");
            if (columnIndex >= 0) {
                gidList = cursor.getString(columnIndex);
            }

            columnIndex = list.indexOf("group_name");
            if (columnIndex >= 0) {
                groupName = cursor.getString(columnIndex);
            }

            columnIndex = list.indexOf("group_desc");
            if (columnIndex >= 0) {
                groupDesc = cursor.getString(columnIndex);
            }

            columnIndex = list.indexOf("create_time");
            if (columnIndex >= 0) {
                createTime = cursor.getLong(columnIndex);
            }

            columnIndex = list.indexOf("edit_time");
            if (columnIndex >= 0) {
                editTime = cursor.getLong(columnIndex);
            }
        }
    }
}
