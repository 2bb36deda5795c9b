package platform.base.common.collection;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.novel.shelf.group.ShelfGroupRecord;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The non-empty strings of the array, in order, each once. */
    public static Set<String> toStringSet(String[] values) {
        Set<String> set = new LinkedHashSet<>();
        if (values != null) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    set.add(value);
                }
            }
        }
        return set;
    }

    /** Maps each book id of the groups' ";"-separated lists to the id of its group. */
    public static HashMap<String, String> buildSplitNameMap(List<ShelfGroupRecord> groups) {
        HashMap<String, String> map = new HashMap<>();
        if (groups != null) {
            for (ShelfGroupRecord group : groups) {
                if (group == null || TextUtils.isEmpty(group.gidList)) {
                    continue;
                }
                for (String bookId : group.gidList.split(";")) {
                    if (!TextUtils.isEmpty(bookId)) {
                        map.put(bookId, group.groupId);
                    }
                }
            }
        }
        return map;
    }
}
