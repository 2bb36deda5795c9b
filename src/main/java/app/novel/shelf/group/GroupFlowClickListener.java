/*
 * Click listener for one group in the flow layout. It forwards the clicked view and the group
 * bound at construction to the layout's static group-click handler.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelGroupFlowLayout;

public class GroupFlowClickListener implements View.OnClickListener {
    public final NovelGroupFlowLayout layout;
    public final ShelfGroupInfo group;

    public GroupFlowClickListener(NovelGroupFlowLayout layout, ShelfGroupInfo group) {
        this.layout = layout;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NovelGroupFlowLayout.onGroupClick(layout, v, group);
    }
}
