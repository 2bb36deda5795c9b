/*
 * Plain record of one stored shelf group: its id, name and owner, timestamps, and a gid list
 * string.
 */
package app.novel.shelf.group;

import app.encoding.util.Utils;

public class ShelfGroupRecord {
    public String groupId;
    public String groupName;
    public String ownerId;
    public long timestamp;
    public String sessionKey;

    public String gidList;

    public long getUpdateTime() {
        return updateTime;
    }

    public long updateTime;

    @Override
    public String toString() {
        // Builds text of the form name[id(owner): gidList--> and then appends the gid list and the
        // closing bracket through Utils.appendPair.
        StringBuilder sb = new StringBuilder();
        sb.append(groupName).append("[").append(groupId).append("(").append(ownerId).append("): gidList-->");
        return Utils.appendPair(sb, gidList, "]");
    }
}
