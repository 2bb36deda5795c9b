package app.novel.shelf.group;

public abstract class ShelfGroupItemBase {
    public long size;
    public String id;
    public String groupId;
    public String updateTime;
    public String groupName;
    public long sortTime;
    /** End of the book's free reading (ms), 0 if none. */
    public long expireTime;
    public String remark;
    public int count;
    /** Last time the book was read, 0 if never. */
    public long readTime;
    public String updateInfo;
    /** Tag shown on the item (e.g. free or finished). */
    public String shelfTag;

    /**
     * Every new item starts unselected.
     */
    public ShelfGroupItemBase() {
        selected = false;
    }

    public int getCount() {
        return count;
    }

    public boolean selected;

    /** Kind of the entry: 0 a book, 1 a group, 2 the loading row. */
    public int getItemType() {
        return 0;
    }

    /** Row type of the shelf list: 0 a book, 1 a group, 2 an ad, 3 the header. */
    public int getViewType() {
        return getItemType();
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

}
