/*
 * Closes the shelf group edit screen. It reports back to the caller only when at least one book is
 * selected.
 */
package app.novel.shelf.group;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfGroupEditResultListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfGroupEditResultListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When the selection is null or empty, no result is set here before finish().
        if (NovelShelfGroupEditActivity.getSelectedBooks(activity) != null &&
                NovelShelfGroupEditActivity.getSelectedBooks(activity).size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("group_id", NovelShelfGroupEditActivity.getGroupId(activity));
            intent.putExtra("group_selected_count", NovelShelfGroupEditActivity.getSelectedBooks(activity).size());
            // Result code 102 carries the group id and the number of selected books. For example,
            // three selected books give group_selected_count 3.
            activity.setResult(102, intent);
        }
        activity.finish();
    }
}
