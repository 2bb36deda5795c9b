package ad.video.player.shelf;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import java.util.HashMap;
import app.novel.shelf.group.ShelfGroupItemBase;
import java.util.List;
import java.util.ArrayList;

import app.novel.db.NovelShelfGroupManager;
import app.novel.shelf.group.ShelfGroupItem;
import app.novel.shelf.group.ShelfGroupManager2;
import app.novel.shelf.group.ShelfGroupRecord;
import app.novel.util.NovelUtils;
public class ShelfUtils {

    /** Group id -> group name of the given groups. */
    public static HashMap<String, String> buildSplitNameMap(List<ShelfGroupRecord> list) {
        HashMap<String, String> names = new HashMap<>();
        if (list != null) {
            for (ShelfGroupRecord group : list) {
                names.put(group.groupId, group.groupName);
            }
        }
        return names;
    }

    /**
     * The shelf's cells: one cell per group of the user (holding the group's books), then the
     * books that are in no group.
     */
    public static List<ShelfGroupItemBase> groupBooksForShelf(ArrayList<NovelBookShelfItemInfo> books) {
        List<ShelfGroupItemBase> cells = new ArrayList<>();
        List<ShelfGroupRecord> groups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(NovelUtils.getCuid());
        if (groups != null) {
            for (ShelfGroupRecord group : groups) {
                ShelfGroupItem cell = new ShelfGroupItem(group.groupName);
                cell.groupId = group.groupId;
                cell.groupName = group.groupName;
                List<NovelBookShelfItemInfo> members = ShelfGroupManager2.getInstance().getGroupShelfItems(group.groupId);
                cell.members = members == null ? new ArrayList<NovelBookShelfItemInfo>() : members;
                cell.count = cell.members.size();
                cells.add(cell);
            }
        }
        if (books != null) {
            cells.addAll(books);
        }
        return cells;
    }

    public static boolean mapShelfType(String text) {
        return false;
    }


}
