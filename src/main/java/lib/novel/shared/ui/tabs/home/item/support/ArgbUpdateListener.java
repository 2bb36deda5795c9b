package lib.novel.shared.ui.tabs.home.item.support;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.tabs.BaseTabItemView;

/** Each frame of the tab's colour animation colours its title. */
public class ArgbUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public BaseTabItemView baseTabItemView;

    public ArgbUpdateListener(BaseTabItemView baseTabItemView) {
        this.baseTabItemView = baseTabItemView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (baseTabItemView.titleView != null && animation.getAnimatedValue() instanceof Integer) {
            baseTabItemView.titleView.setTextColor((Integer) animation.getAnimatedValue());
        }
    }
}
