/*
 * Provides a tab's selected-state icon lazily: the first get() inflates a ViewStub in the tab item
 * view, caches the ImageView and sets its drawable from the tab model; later calls return the
 * cached view.
 */
package app.novel.bookfree;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import app.common.ui.tabs.TabModel;
import app.common.ui.tabs.ViewProvider;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

public class LazySelectIcon implements ViewProvider<ImageView> {

    public final NovelShelfTabItemView tabItemView;

    public final TabModel iconState;

    public ImageView imageView;

    public LazySelectIcon(NovelShelfTabItemView tabItemView, TabModel tabModel) {
        this.tabItemView = tabItemView;
        this.iconState = tabModel;
    }

    // Inflates the selected-state icon on first access, initially fully transparent.
    @Override
    public ImageView get() {
        if (this.imageView == null) {
            // An inflated stub leaves the view hierarchy, so the null check keeps this from
            // running twice.
            ImageView imageView2 = (ImageView) ((ViewStub) this.tabItemView.findViewById(R.id.home_tab_item_imageview_select)).inflate();
            this.imageView = imageView2;
            imageView2.setAlpha(0.0f);
            if (this.iconState.useStateDrawables) {
                // A global registry flag, not the tab's own state, picks which of the two
                // drawables is shown.
                Drawable drawable = SdkRegistry.isEnabled() ? this.iconState.selectedDrawable : this.iconState.unselectedDrawable;
                this.imageView.setImageDrawable(drawable);
            } else {
                this.imageView.setImageDrawable(NovelUtils.getIconDrawable(this.iconState.iconRes));
            }
        }
        return this.imageView;
    }
}
