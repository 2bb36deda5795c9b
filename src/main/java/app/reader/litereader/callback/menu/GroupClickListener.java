/*
 * Handles taps on a volume row in the catalog list. When the adapter has a listener, a volume with
 * no chapters is reported through onVolumeClick. If the chapter title for the menu source's id is
 * non-empty, it becomes the adapter's selected title. The group is toggled in every case.
 */
package app.reader.litereader.callback.menu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView.CatalogListCallback;

import app.reader.lite.core.litereader.callback.MenuItemSource;
import app.book.text.Volume;

public class GroupClickListener implements ExpandableListView.OnGroupClickListener{
    public final VolumeChapterListAdapter adapter;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (VolumeChapterListAdapter.getListener(this.adapter) != null) {
            // Only a volume whose child count is zero or less is reported to the callback.
            if (VolumeChapterListAdapter.childCountOf(this.adapter, groupPosition) <= 0) {
                Volume volume = this.adapter.getGroup(groupPosition);
                if (volume != null) {
                    ((CatalogListCallback) VolumeChapterListAdapter.getListener(this.adapter)).onVolumeClick(volume);
                }
            }
            // The adapter's listener must be a CatalogListCallback, or this cast throws.
            NADefaultMenuView.MenuSource listener = ((CatalogListCallback) VolumeChapterListAdapter.getListener(this.adapter)).menuView.menuSource;
            String titleToSelect;
            // The assignment inside the condition runs only when the source is non-null, and an
            // empty title is turned into null.
            if (listener == null || TextUtils.isEmpty(titleToSelect = LiteReaderActivity.getChapterTitle(((MenuItemSource) listener).sourceId))) {
                titleToSelect = null;
            }
            if (!TextUtils.isEmpty(titleToSelect)) {
                VolumeChapterListAdapter.setSelectedTitleOf(this.adapter, titleToSelect);
            }
        }
        // The toggle happens even when the adapter has no listener.
        VolumeChapterListAdapter.toggleGroup(this.adapter, parent, v, groupPosition, id);
        // Returning true marks the click as handled, so the list's default expand or collapse does
        // not run as well.
        return true;
    }

    public GroupClickListener(VolumeChapterListAdapter chapterListAdapter) {
        this.adapter = chapterListAdapter;
    }
}
