/*
 * On each click, flips the selected state of the edit activity's toggle view and reports the new
 * state to the activity.
 */
package app.novel.bookfree;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class SelectToggleClickListener implements View.OnClickListener {
    public final NovelShelfEditActivity activity;
    public SelectToggleClickListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        boolean selected;
        if (NovelShelfEditActivity.getToggleView(activity).isSelected()) {
            selected = false;
            NovelShelfEditActivity.getToggleView(activity).setSelected(selected);
        } else {
            selected = true;
            NovelShelfEditActivity.getToggleView(activity).setSelected(selected);
        }
        // This runs after the view is updated and passes the state just set, so true means the
        // toggle was unselected before the click.
        NovelShelfEditActivity.onToggleChanged(activity, selected);
    }
}
