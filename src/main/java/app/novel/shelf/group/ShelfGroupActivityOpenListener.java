/*
 * Opens the group the activity currently holds. The group info is read from the activity at click
 * time, not at construction.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;

public class ShelfGroupActivityOpenListener implements View.OnClickListener {
    public final NovelShelfGroupActivity activity;

    public ShelfGroupActivityOpenListener(NovelShelfGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupActivity.openGroup(activity, NovelShelfGroupActivity.getGroupInfo(activity));
    }
}
