/*
 * Plain holder that pairs a shelf group's id with its display name.
 */
package app.novel.shelf.group;

public class ShelfGroupInfo2 {
    public String groupId;
    public String groupName;

    public ShelfGroupInfo2(String gid, String name, String remark) {
        this.groupId = gid;
        this.groupName = name;
    }
}
