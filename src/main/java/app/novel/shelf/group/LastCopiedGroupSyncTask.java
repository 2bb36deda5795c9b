/*
 * Reads the user id last copied from the "shelfgroup" preferences and loads the current user's
 * group records. Each record is then re-saved under the "anonymous" owner, unless the anonymous
 * owner already has a group of that name. The marker is written only after a group is actually
 * added. A user with no records, or whose groups all already exist, is therefore checked again on
 * the next run.
 */
package app.novel.shelf.group;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.novel.db.NovelShelfGroupManager;
import app.novel.reader.NovelPrefs;
import bridge.impl.NovelSdk;

import java.util.List;

/**
 * Copies the current user's shelf group records to the anonymous owner,
 * unless this was already done for the same user id.
 */
public final class LastCopiedGroupSyncTask implements Runnable {

    @Override
    public void run() {
        String uid = app.novel.util.NovelUtils.getCurrentUid();
        SharedPreferences preferences = NovelSdk.getContext().getSharedPreferences("shelfgroup", Context.MODE_PRIVATE);
        String lastcopieduid = preferences.getString("lastCopiedUid", "");

        if (TextUtils.equals(lastcopieduid, uid)) {
            return;
        }

        List<ShelfGroupRecord> records = NovelShelfGroupManager.Holder.getInstance().getRecordsByUid(uid);

        if (null == records || 0 == records.size()) {
            return;
        }

        // The record object itself is changed: its ownerId is overwritten before it is handed to
        // the asynchronous add.
        for (ShelfGroupRecord sgr : records) {
            String gid = sgr.groupName;
            // Groups are matched by name, not by id, so an anonymous group with the same name
            // blocks the copy.
            if (null != NovelShelfGroupManager.Holder.getInstance().getGroupByUidAndName("anonymous", gid)) {/*already exists*/
                continue;
            } else {
                sgr.ownerId = "anonymous";
                NovelShelfGroupManager.Holder.getInstance().asyncAddGroup(sgr, null);
                // The marker is stored again for each group that is added, and apply() writes it
                // in the background.
                SharedPreferences.Editor edit = NovelSdk.getContext().getSharedPreferences("shelfgroup", Context.MODE_PRIVATE).edit();
                edit.putString("lastCopiedUid", uid);
                edit.apply();
            }
        }
    }
}
