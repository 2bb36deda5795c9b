/*
 * Dialog button listener that sends any click, whichever button was pressed, to the shelf edit
 * activity's static confirm handler, passing the activity it holds.
 */
package app.novel.bookfree;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

public class ShelfEditConfirmListener implements DialogInterface.OnClickListener{
    public final NovelShelfEditActivity activity;

    public ShelfEditConfirmListener(NovelShelfEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int cancel) {
        NovelShelfEditActivity.handleEditConfirm(activity);
    }

}
