/*
 * Dialog button handler for deleting everything on the shelf edit screen. It clears the selection
 * and marks the ad state removed. It then empties the adapter, redraws the list and runs the
 * activity's post-delete step.
 */
package app.novel.bookfree;

import android.content.DialogInterface;

import app.novel.ads.AdStateHolder;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfDeleteAllListener implements DialogInterface.OnClickListener {

    public final NovelShelfEditActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelShelfEditActivity.clearSelection(activity);
        AdStateHolder.INSTANCE.markRemoved();
        NovelShelfEditActivity.getShelfAdapter(activity).clearItems();
        // The notify must come after clearItems so that the list redraws as empty.
        NovelShelfEditActivity.getShelfAdapter(activity).notifyDataSetChanged();
        NovelShelfEditActivity.onDeleteFinished(activity);
    }

    public ShelfDeleteAllListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }
}
