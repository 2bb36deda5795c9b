/*
 * Moves shelf groups from the anonymous owner to the signed-in user, stopping early when there is
 * no uid or no anonymous group. A first pass walks the helper's user map, treating each value as a
 * group id. It re-adds other users' groups under the current user or appends the key to that
 * user's gid list. A second pass re-owns any non-empty anonymous or current-user group that has no
 * record for the user. Finally each group in the first anonymous snapshot is pushed.
 */
package app.novel.shelf.group;

import android.text.TextUtils;

import app.novel.util.NovelUtils;
import app.novel.db.NovelShelfGroupManager;
import common.business.novel.shelf.ShelfGroupHelper;
import app.encoding.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reassigns anonymous and mapped shelf groups to the signed-in user.
 */
public final class ShelfSyncTask implements Runnable {

    @Override
    public void run() {
        String uid = NovelUtils.getCurrentUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        List<ShelfGroupRecord> anonymousList =
                NovelShelfGroupManager.getInstance().getAllGroupsByUid("anonymous");
        if (anonymousList == null || anonymousList.size() == 0) {
            return;
        }

        HashMap<String, String> map = ShelfGroupHelper.getUserMap();
        for (String key : map.keySet()) {
            String value = map.get(key);
            ShelfGroupRecord group =
                    NovelShelfGroupManager.getInstance().getGroupByGroupId(value);
            if (group != null) {
                String currentUid = NovelUtils.getCurrentUid();
                if (TextUtils.equals(currentUid, group.ownerId)) {
                    continue;
                }
                ShelfGroupRecord localRecord =
                        NovelShelfGroupManager.getInstance().getGroupByUidAndName(currentUid, group.groupId);
                if (localRecord == null) {
                    // With no record for this user, the found record itself is renamed to the
                    // user's default name, given the key as its whole gid list and stored as a new
                    // group.
                    group.groupName = ShelfGroupManager2.getDefaultGroupName(currentUid);
                    group.ownerId = currentUid;
                    group.gidList = key;
                    NovelShelfGroupManager.getInstance().addNewGroup(group);
                } else {
                    // Keys are joined with semicolons, so an existing "a" plus key "b" gives
                    // "a;b". An empty key leaves the list as it was, but the record is still
                    // updated.
                    if (!TextUtils.isEmpty(key)) {
                        localRecord.gidList =
                                TextUtils.isEmpty(localRecord.gidList) ? key : localRecord.gidList + ";" + key;
                    }
                    NovelShelfGroupManager.getInstance().updateGroup(localRecord);
                }
            }
        }

        List<ShelfGroupRecord> merged = new ArrayList<>();
        List<ShelfGroupRecord> localAnonymous =
                NovelShelfGroupManager.getInstance().getAllGroupsByUid("anonymous");
        List<ShelfGroupRecord> localCurrent = null;
        // The uid is fetched again here; with none, only the anonymous groups are merged.
        if (!TextUtils.isEmpty(NovelUtils.getCurrentUid())) {
            localCurrent =
                    NovelShelfGroupManager.getInstance().getAllGroupsByUid(NovelUtils.getCurrentUid());
        }
        if (localAnonymous != null) {
            merged.addAll(localAnonymous);
        }
        if (localCurrent != null) {
            merged.addAll(localCurrent);
        }

        List<ShelfGroupRecord> filterEmptyGroup =
                ShelfGroupHelper.filterEmptyItems(merged);
        if (filterEmptyGroup != null && filterEmptyGroup.size() != 0) {
            for (ShelfGroupRecord group : filterEmptyGroup) {
                String groupName = group.groupId;
                ShelfGroupRecord localRecord =
                        NovelShelfGroupManager.getInstance().getGroupByUidAndName(uid, groupName);
                // Only a group without a record for uid and not already owned by uid changes
                // owner, and the changed object itself is written back.
                if (localRecord == null && !TextUtils.equals(uid, group.ownerId)) {
                    group.ownerId = uid;
                    NovelShelfGroupManager.getInstance().updateGroup(group);
                }
            }
        }

        // This loop uses the list read before any change, with null as the third argument of each
        // push.
        for (ShelfGroupRecord item : anonymousList) {
            NovelShelfGroupManager.getInstance().pushGroup(item.ownerId, item.groupName, null);
        }
    }
}
