/*
 * Click listener for the save action of the shelf group edit screen. It delegates straight to the
 * activity's static onSaveClick with the bound activity.
 */
package app.novel.shelf.group;

import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;

public class ShelfGroupEditSaveClickListener implements View.OnClickListener {
    public final NovelShelfGroupEditActivity activity;

    public ShelfGroupEditSaveClickListener(NovelShelfGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NovelShelfGroupEditActivity.onSaveClick(activity);
    }
}
