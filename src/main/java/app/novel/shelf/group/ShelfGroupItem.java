/*
 * A shelf list entry that stands for a group rather than a book. It holds the group's name,
 * position, member books and a four-slot tag array.
 */
package app.novel.shelf.group;

import java.util.List;

import app.discovery.novel.listener.NovelBookShelfItemInfo;

public class ShelfGroupItem extends ShelfGroupItemBase {

    public String[] tags = new String[4];
    public int position;
    public String name;
    public List<NovelBookShelfItemInfo> members;

    public ShelfGroupItem(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns 1 so the list treats this entry as a group.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
