/*
 * Syncs the selected look of shelf tab item views when the tab host switches tabs. The new tab is
 * selected and recorded, and the previously selected one is cleared. The new id is then kept in
 * the shelf host's tabTag for the next change.
 */
package app.novel.bookfree;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import app.novel.tab.TabManager;

public class ShelfTabChangeListener implements TabHost.OnTabChangeListener {
    public final ShelfTabHost shelfTabHost;
    public final HomeFragmentTabHost tabHost;

    public ShelfTabChangeListener(ShelfTabHost shelfTabHost, HomeFragmentTabHost tabHost) {
        this.shelfTabHost = shelfTabHost;
        this.tabHost = tabHost;
    }

    @Override
    public void onTabChanged(String tabId) {
        int count = tabHost.getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            View childTabView = tabHost.getTabWidget().getChildTabViewAt(i);
            // Tab views of other types are skipped and keep whatever state they had.
            if (childTabView instanceof NovelShelfTabItemView) {

                String curTagId = (String) childTabView.getTag();
                // The new tab also stores its index in TabManager and, when tabInfo is set,
                // switches it by the tag.
                if (tabId.equals(curTagId)) {
                    NovelShelfTabItemView itemView = (NovelShelfTabItemView) childTabView;
                    itemView.setTabSelected(true);
                    itemView.setIconSelected(true);
                    TabManager.getInstance().currentIndex = i;
                    if (shelfTabHost.tabInfo != null) {
                        shelfTabHost.tabInfo.switchTab(curTagId);
                    }
                }
                // shelfTabHost.tabTag must be non-null before the first change; reselecting the
                // same tab fails the second test, so it stays selected.
                if (shelfTabHost.tabTag.equals(curTagId) && !shelfTabHost.tabTag.equals(tabId)) {
                    NovelShelfTabItemView itemView = (NovelShelfTabItemView) childTabView;
                    itemView.setTabSelected(false);
                    itemView.setIconSelected(false);
                }
            }
        }
        shelfTabHost.tabTag = tabId;
    }
}
