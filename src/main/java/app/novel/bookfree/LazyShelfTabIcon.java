/*
 * Supplies a shelf tab's icon view lazily: the first get() inflates the tab's ViewStub, caches the
 * ImageView and sets its drawable, and later calls return the cached view.
 */
package app.novel.bookfree;

import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

import app.ubc.sdk.union.context.NightModeHelper;
import app.common.ui.tabs.TabModel;
import app.common.ui.tabs.ViewProvider;
import app.novel.util.ResourceUtils2;

public class LazyShelfTabIcon implements ViewProvider<ImageView> {
    public final NovelShelfTabItemView tabItemView;
    public final TabModel itemData;
    public ImageView imageView;

    public LazyShelfTabIcon(NovelShelfTabItemView tabItemView,
                     TabModel itemData) {
        this.tabItemView = tabItemView;
        this.itemData = itemData;
    }

    @Override
    public ImageView get() {
        // A ViewStub can be inflated only once, so the cached view is what keeps repeated calls
        // from inflating again.
        if (imageView == null) {
            imageView = (ImageView) ((ViewStub) tabItemView.findViewById(R.id.home_tab_item_imageview)).inflate();
            // Starts fully transparent, and nothing here raises the alpha again.
            imageView.setAlpha(0.0f);
            // icon
            if (itemData.hasCustomIcon) {
                if (NightModeHelper.isNightMode()) {
                    imageView.setImageDrawable(itemData.nightIcon);
                } else {
                    imageView.setImageDrawable(itemData.dayIcon);
                }
            } else {
                imageView.setImageDrawable(ResourceUtils2.loadDrawable(itemData.iconName));
            }
        }
        return imageView;
    }
}
