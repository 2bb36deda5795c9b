package app.discovery.novel.listener;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailAnimationListener implements Animation.AnimationListener {

    public final DiscoveryNovelDetailActivity activity;

    public DetailAnimationListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view is hidden and its animation cleared before the animating flag drops, so the
        // page sees it already gone.
        DiscoveryNovelDetailActivity.getDetailView(activity).setVisibility(View.GONE);
        DiscoveryNovelDetailActivity.getDetailView(activity).clearAnimation();
        DiscoveryNovelDetailActivity.setDetailAnimating(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The visible flag is cleared and the animating flag set when the animation starts.
        DiscoveryNovelDetailActivity.getDetailView(activity).setDetailVisible(false);
        DiscoveryNovelDetailActivity.setDetailAnimating(activity, true);
    }


}
