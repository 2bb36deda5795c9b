/*
 * Drives the detail screen's animated view through a single animation. When it starts, the view is
 * made visible. When it ends, the view is marked finished, its animation is cleared and it is set
 * to display mode 0, and then the screen's animating flag is cleared. Repeats change nothing.
 */
package app.discovery.novel.listener;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

/**
 * DetailAnimationListener2 - 详情页动画监听器
 */
public class DetailAnimationListener2 implements Animation.AnimationListener {
    
    public final DiscoveryNovelDetailActivity activity;
    
    public DetailAnimationListener2(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 动画开始
     */
    @Override
    public void onAnimationStart(Animation animation) {
        // 显示动画View
        DiscoveryNovelDetailActivity.getAnimatedView(activity).setVisibility(View.VISIBLE);
    }
    
    /**
     * 动画结束
     */
    @SuppressLint("PrivateResource")
    @Override
    public void onAnimationEnd(Animation animation) {
        DiscoveryNovelDetailActivity.getAnimatedView(activity).setAnimationFinished(true);
        // 清除动画
        DiscoveryNovelDetailActivity.getAnimatedView(activity).clearAnimation();
        DiscoveryNovelDetailActivity.getAnimatedView(activity).setDisplayMode(0);
        // The flag is cleared only after the view has been reset, so code that checks it sees the
        // view in its final state.
        DiscoveryNovelDetailActivity.setDetailAnimating(activity, false);
    }
    
    /**
     * 动画重复
     */
    @Override
    public void onAnimationRepeat(Animation animation) {}


}
