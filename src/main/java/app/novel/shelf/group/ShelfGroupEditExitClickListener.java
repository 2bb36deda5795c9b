/*
 * Leaves edit mode on the shelf group edit screen.
 */
package app.novel.shelf.group;

import android.view.View;

import app.novel.bookfree.BookShelfManager;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfGroupEditExitClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfGroupEditExitClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // In modes 1 and 2, the shared selection kept by BookShelfManager is cleared before
        // exitEdit runs. In any other mode it is left as is.
        if (1 == NovelShelfGroupEditActivity.getMode(activity) || 2 == NovelShelfGroupEditActivity.getMode(activity)) {
            BookShelfManager.clearSelectedIds();
        }
        NovelShelfGroupEditActivity.exitEdit(activity);
    }
}
