/*
 * Runs as a conversion step that first repairs the screen's group name and then loads the shelf
 * items of its group into the step's payload. When no group exists for the activity's group id, a
 * group is looked up by the current name and its name is copied back to the activity.
 */
package app.novel.shelf.group;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

import app.novel.db.NovelShelfGroupManager;
import app.task.manager.TaskResult;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

/**
 * Refreshes the group name when the group is missing, then loads the groups
 * for the shelf group screen.
 */
public class ShelfPrepareTask extends ValueConverter {

    public final NovelShelfGroupActivity activity;

    @Override
    public ParamsHolder convert(ParamsHolder paramsHolder) {
        if (!NovelShelfGroupManager.getInstance().isGroupExists(NovelShelfGroupActivity.getGroupId(activity))) {
            ShelfGroupRecord group =
                    NovelShelfGroupManager.getInstance().getGroupByName(NovelShelfGroupActivity.getGroupName(activity));
            if (group != null) {
                NovelShelfGroupActivity.setGroupName(activity, group.groupName);
            }
        }

        ParamsHolder result = paramsHolder;
        // The item list is wrapped as the only element of the argument array, which
        // ShelfResultTask reads back as index 0.
        Object[]  data = new Object[]{ShelfGroupManager2.getInstance().getGroupShelfItems(NovelShelfGroupActivity.getGroupId(activity))};
        TaskResult payload = result.payload;
        // With no payload the loaded items are dropped and the holder is returned without
        // arguments set.
        if (payload != null) {
            payload.args = data;
        }
        return result;
    }

    public ShelfPrepareTask(NovelShelfGroupActivity novelShelfGroupActivity) {
        this.activity = novelShelfGroupActivity;
    }
}
