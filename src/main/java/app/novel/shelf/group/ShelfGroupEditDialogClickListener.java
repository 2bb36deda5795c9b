/*
 * Dialog button listener for the shelf group edit screen. Whatever button it is attached to, it
 * calls onConfirmDialog without checking which button was pressed.
 */
package app.novel.shelf.group;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfGroupEditDialogClickListener implements DialogInterface.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfGroupEditDialogClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NovelShelfGroupEditActivity.onConfirmDialog(activity);
    }
}
