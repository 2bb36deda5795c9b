package lib.novel.shared.ui.tabs.home.item.support;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

import app.novel.core.ui.view.tabs.item.model.ViewRef;

/**
 * A tab icon made on first use: an image view laid over the tab above its title, starting hidden
 * (alpha 0); the tab fades the icons in and out.
 */
abstract class IconRefBase implements ViewRef<ImageView> {
    public final BaseTabItemView baseTabItemView;
    private ImageView view;

    IconRefBase(BaseTabItemView baseTabItemView) {
        this.baseTabItemView = baseTabItemView;
    }

    /** The icon's picture (day or night). */
    abstract Drawable icon();

    @Override
    public ImageView get() {
        if (view == null) {
            view = new ImageView(baseTabItemView.getContext());
            view.setImageDrawable(icon());
            view.setAlpha(0f);
            int size = (int) (24 * baseTabItemView.getResources().getDisplayMetrics().density);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            baseTabItemView.addView(view, params);
        }
        return view;
    }

    static Drawable pick(BaseTabItemView view, Drawable day, Drawable night, int res) {
        boolean nightMode = app.ubc.sdk.union.context.SdkRegistry.isEnabled();
        Drawable d = nightMode && night != null ? night : day;
        if (d == null && res != 0) {
            d = view.loadDrawable(res);
        }
        return d;
    }
}
