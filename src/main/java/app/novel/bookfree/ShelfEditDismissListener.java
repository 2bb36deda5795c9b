/*
 * Dismiss listener that calls dismiss on the dialog again; the activity passed to its constructor
 * is discarded.
 */
package app.novel.bookfree;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfEditDismissListener implements DialogInterface.OnDismissListener {
    public ShelfEditDismissListener(NovelShelfEditActivity activity) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
