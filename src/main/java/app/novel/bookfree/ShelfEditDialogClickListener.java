/*
 * Handles the shelf edit dialog's button. It closes the edit activity only when the host's edit
 * state holds non-null data, and it logs a click event either way.
 */
package app.novel.bookfree;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import bridge.impl.AppContextHolder;
import app.novel.bookfree.ShelfEditHost;
import app.novel.ad.view.tracking.event.EventTracker;
import app.novel.edit.EditState;

public class ShelfEditDialogClickListener implements DialogInterface.OnClickListener {
    public final NovelShelfEditActivity activity;
    public final ShelfEditHost callback;
    public ShelfEditDialogClickListener(
            NovelShelfEditActivity activity,
            ShelfEditHost callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null callback, edit state or data leaves the activity open; the tracking event below
        // is still logged.
        if (callback != null) {
            EditState printer = callback.editState;
            if (printer != null) {
                if (printer.data != null) {
                    AppContextHolder.getCurrentActivity();
                    activity.finish();
                }
            }
        }
        // This is logged for every button, because which is never checked.
        EventTracker.logEvent("novel", "click", "bookshelf", "noad", "sj", null, null, null);
    }
}
