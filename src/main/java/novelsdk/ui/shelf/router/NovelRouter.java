package novelsdk.ui.shelf.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

/**
 * Opens the shelf's pages.
 */
public class NovelRouter {

    /** Opens a group of the shelf (its books), optionally straight into edit mode. */
    public static void startShelfGroupActivity(Context context, String groupId, String groupName, boolean editMode,
            int from, int position) {
        Intent intent = new Intent(context, NovelShelfGroupActivity.class);
        intent.putExtra(NovelShelfGroupActivity.EXTRA_GROUP_ID, groupId);
        intent.putExtra(NovelShelfGroupActivity.EXTRA_GROUP_NAME, groupName);
        intent.putExtra("edit_mode", editMode);
        intent.putExtra("from", from);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
