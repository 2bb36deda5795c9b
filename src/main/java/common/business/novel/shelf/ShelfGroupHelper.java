package common.business.novel.shelf;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.novel.db.NovelShelfGroupManager;
import app.novel.shelf.group.ShelfGroupRecord;

/**
 * Reads the shelf groups' book lists.
 */
public class ShelfGroupHelper {

    /** Which group each grouped book is in (book gid -> group id), over the anonymous user's groups. */
    public static HashMap<String, String> getUserMap() {
        HashMap<String, String> map = new HashMap<>();
        List<ShelfGroupRecord> groups = NovelShelfGroupManager.getInstance().getAllGroupsByUid("anonymous");
        if (groups == null) {
            return map;
        }
        for (ShelfGroupRecord group : groups) {
            if (TextUtils.isEmpty(group.gidList)) {
                continue;
            }
            for (String gid : group.gidList.split(";")) {
                if (!TextUtils.isEmpty(gid)) {
                    map.put(gid, group.groupId);
                }
            }
        }
        return map;
    }

    /** The groups that hold at least one book. */
    public static List<ShelfGroupRecord> filterEmptyItems(List<ShelfGroupRecord> groups) {
        List<ShelfGroupRecord> result = new ArrayList<>();
        if (groups != null) {
            for (ShelfGroupRecord group : groups) {
                if (group != null && !TextUtils.isEmpty(group.gidList)) {
                    result.add(group);
                }
            }
        }
        return result;
    }
}
