/*
 * Toggles the select-all control on the shelf group edit screen. Each click flips the control's
 * selected state and selects or clears every book to match.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class SelectAllToggleListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public SelectAllToggleListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's current state decides the action, so the view and the selection stay in step:
        // a selected view becomes unselected and selectAll(false) runs, and the reverse.
        if (NovelShelfGroupEditActivity.getSelectAllView(activity).isSelected()) {
            NovelShelfGroupEditActivity.getSelectAllView(activity).setSelected(false);
            NovelShelfGroupEditActivity.selectAll(activity, false);
        } else {
            NovelShelfGroupEditActivity.getSelectAllView(activity).setSelected(true);
            NovelShelfGroupEditActivity.selectAll(activity, true);
        }
    }
}
