/*
 * Creates one NovelShelfTabItemView per TabModel and binds the model to it before it is laid out.
 */
package app.novel.bookfree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;

import app.common.ui.tabs.TabModel;
import app.common.ui.tabs.TabViewFactory;

public class ShelfTabViewFactory extends TabViewFactory {

    public ShelfTabViewFactory(ShelfTabHost shelfTabHost) {
    }

    @Override
    public View createTabView(Context context, TabModel item) {
        NovelShelfTabItemView tabView = new NovelShelfTabItemView(context);
        tabView.bind(item);
        // Zero width with weight 1.0 splits the tab row evenly in a horizontal LinearLayout; with
        // four tabs, each takes a quarter of the width.
        tabView.setLayoutParams(new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        return tabView;
    }
}
