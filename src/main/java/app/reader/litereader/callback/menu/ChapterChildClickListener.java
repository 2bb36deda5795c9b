/*
 * Handles a tap on a chapter in the expandable volume and chapter list. It stores the selected
 * group and child on the adapter and redraws it. Then, if a listener is set and the chapter
 * exists, it either shows a network error or passes the chapter's index to the menu's action
 * listener and closes the menu.
 */
package app.reader.litereader.callback.menu;

import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;
import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView.CatalogListCallback;

import app.book.text.Chapter;
import app.image.ImageUtils2;
import app.reader.litereader.callback.MenuActionListener;
import app.reader.menu.ReaderBridge;

/**
 * 目录子项点击监听
 */
public class ChapterChildClickListener implements ExpandableListView.OnChildClickListener {
    public final VolumeChapterListAdapter adapter;

    public ChapterChildClickListener(VolumeChapterListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The selection is stored and redrawn before the network check, so the highlight moves
        // even when the jump cannot happen offline.
        VolumeChapterListAdapter.setSelectedGroupIndex(adapter, groupPosition);
        VolumeChapterListAdapter.setSelectedChildIndex(adapter, childPosition);
        adapter.notifyDataSetChanged();

        if (VolumeChapterListAdapter.getListener(adapter) != null) {
            Chapter chapter = adapter.getChild(groupPosition, childPosition);
            if (chapter != null) {
                MenuItemCallback listener = VolumeChapterListAdapter.getListener(adapter);
                int index = VolumeChapterListAdapter.indexOfChild(adapter, chapter);
                // The listener is cast to CatalogListCallback to reach its menuView; a listener of
                // another type would throw ClassCastException here.
                CatalogListCallback callback = (CatalogListCallback) listener;
                if (!ImageUtils2.isNetworkAvailable(NADefaultMenuView.getHostContext(callback.menuView))) {
                    ReaderBridge.showNetworkError(NADefaultMenuView.getHostContext(callback.menuView));
                } else {
                    NADefaultMenuView.ActionListener actionListener = callback.menuView.actionListener;
                    if (actionListener != null) {
                        ((MenuActionListener) actionListener).onChapterSelected(index);
                    }
                    // When the network is available the menu is dismissed, even if there is no
                    // action listener to receive the index.
                    callback.menuView.dismissMenu();
                }
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }
}
