/*
 * Opens the edit screen for the group currently shown, passing the host context, the group info
 * and its book list.
 */
package app.novel.shelf.group;

import android.view.View;

import app.novel.util.NovelUtils;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class ShelfGroupActivityClickListener implements View.OnClickListener {
    public final NovelShelfGroupActivity activity;

    public ShelfGroupActivityClickListener(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelUtils.startShelfGroupEditActivity(
                NovelShelfGroupActivity.getHostContext(activity),
                false, false, NovelShelfGroupActivity.getGroupInfo(activity),
                NovelShelfGroupActivity.getBookList(activity));
        // The activity is notified only after the start request for the edit screen has been made.
        NovelShelfGroupActivity.onEditLaunched(activity);
    }
}
