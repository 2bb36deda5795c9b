/*
 * Runs once just before the charge view is drawn. It shows the close view and the given group,
 * then sets the view's height from its current width plus a fixed extra.
 */
package app.bookshelf.economictips;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.novel.reader.base.runtime.RuntimeListener;
import app.novel.util.DisplayUtils;

import com.baidu.searchbox.novel.reader.widget.NovelVipChargeView;

public class VipChargePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final NovelVipChargeView view;
    public final ViewGroup group;

    public VipChargePreDrawListener(NovelVipChargeView view, ViewGroup group){
        this.view = view;
        this.group = group;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so that the relayout caused by the height change does not run this
        // listener again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        NovelVipChargeView.getCloseView(view).setVisibility(View.VISIBLE);
        group.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

        RuntimeListener.getNovelRuntime();
        int extra = DisplayUtils.dp(18.0f);

        // 高度按宽度比例计算，再加上额外间距
        layoutParams.height = (int) (view.getWidth() * 1.07f) + extra;
        view.setLayoutParams(layoutParams);
        // Returning true lets the current draw pass go ahead.
        return true;
    }
}
