/*
 * Supplies a tab item's loading ImageView on demand, inflating it from a ViewStub on the first
 * get() and returning the cached view after that. The view starts fully transparent and shows the
 * tab loading drawable. The drawable comes from the tab item's own getter when that yields one,
 * otherwise from the host context's resources.
 */
package app.novel.bookfree;

import android.graphics.drawable.Drawable;
import android.view.ViewStub;
import android.widget.ImageView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.example.novelaarmerge.R;

import app.common.ui.tabs.ViewProvider;

public class LazyLoadingView implements ViewProvider<ImageView> {
    public final NovelShelfTabItemView tabItemView;
    public ImageView loadingView;

    public LazyLoadingView(NovelShelfTabItemView tabItemView) {
        this.tabItemView = tabItemView;
    }

    @Override
    public ImageView get() {
        // Caching matters because an inflated ViewStub removes itself from the layout, so a second
        // lookup by that id would find no stub.
        if (loadingView == null) {
            ViewStub viewStub = tabItemView.findViewById(R.id.home_tab_item_loading_view);
            loadingView = (ImageView) viewStub.inflate();
            loadingView.setAlpha(0f);
            Drawable drawable = tabItemView.getDrawableRes(R.drawable.novel_home_tab_loading);
            if (drawable != null) {
                loadingView.setImageDrawable(drawable);
            } else {
                loadingView.setImageDrawable(tabItemView.hostContext.getResources().getDrawable(R.drawable.novel_home_tab_loading));
            }
        }
        return loadingView;
    }
}
