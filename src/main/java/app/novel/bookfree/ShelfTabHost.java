/*
 * Builds and themes the shelf's tab host on top of TabHostBuilder. createTabs delegates to the
 * base builder with a ShelfTabViewFactory and the stored tab tag. createHost and applyTheme both
 * work on the inherited tabHost field, so that field must be set before either is called.
 * createHost sets the background and attaches a ShelfTabChangeListener; applyTheme later restores
 * the background and refreshes each shelf tab's look.
 */
package app.novel.bookfree;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TabWidget;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.example.novelaarmerge.R;

import java.util.List;

import base.ui.activity.slide.BaseSlideActivity;
import app.common.ui.tabs.TabHostBuilder;
import app.common.ui.tabs.TabModel;
import app.discovery.novel.listener.NovelHomeTabSwitcher;
import app.novel.util.ResourceUtils;

public class ShelfTabHost extends TabHostBuilder {
    public NovelHomeTabSwitcher tabInfo;
    public String tabTag;

    public ShelfTabHost(String tabTag) {
        this.tabTag = tabTag;
    }

    @SuppressLint("PrivateResource")
    public HomeFragmentTabHost createHost() {
        HomeFragmentTabHost decorator = tabHost;
        // GC19 is the same color that applyTheme reapplies, so a theme switch restores this
        // background.
        decorator.setBackgroundColor(ResourceUtils.getColor(R.color.GC19));
        // The listener receives both this builder and the host, so it can read tabInfo and tabTag
        // when tabs change.
        decorator.setOnTabChangedListener(new ShelfTabChangeListener(this, decorator));
        return decorator;
    }

    @SuppressLint("PrivateResource")
    public void applyTheme(boolean night) {
        // Reapply the background color and refresh every shelf tab item
        HomeFragmentTabHost decorator = tabHost;
        decorator.setBackgroundColor(ResourceUtils.getColor(R.color.GC19));
        TabWidget widget = decorator.getTabWidget();

        // Tab views that are not NovelShelfTabItemView are skipped. Shelf tabs get their text
        // color and icons redrawn from their own bound tab item.
        for (int i = 0, count = widget.getTabCount(); i < count; i++) {
            View view = widget.getChildTabViewAt(i);
            if (view instanceof NovelShelfTabItemView) {
                ((NovelShelfTabItemView) view).refreshTextColor(((NovelShelfTabItemView) view).getTabItem());
                ((NovelShelfTabItemView) view).updateIcons(((NovelShelfTabItemView) view).getTabItem());
            }
        }
    }

    public HomeFragmentTabHost createTabs(BaseSlideActivity activity, List<TabModel> tabItems) {

        return super.createTabs(activity, tabItems, new ShelfTabViewFactory(this), tabTag);
    }
}
