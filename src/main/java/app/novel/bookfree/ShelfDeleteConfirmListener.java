/*
 * Dialog button handler that finishes a deletion. It clears the selection and marks the ad state
 * removed, then redraws the list and runs the post-delete step. Unlike the delete-all handler, it
 * leaves the adapter's items in place.
 */
package app.novel.bookfree;

import android.content.DialogInterface;

import app.novel.ads.AdStateHolder;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final NovelShelfEditActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelShelfEditActivity.clearSelection(activity);
        AdStateHolder.INSTANCE.markRemoved();
        NovelShelfEditActivity.getShelfAdapter(activity).notifyDataSetChanged();
        NovelShelfEditActivity.onDeleteFinished(activity);
    }

    public ShelfDeleteConfirmListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }
}
