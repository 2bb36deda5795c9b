/*
 * Animation listener for the menu view's top bar. As the animation starts it makes the bar
 * visible, and once it ends it clears the bar's animation. Each step is skipped while topBarView
 * is null.
 */
package app.reader.menu;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class BMenuHideAnimationListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public BMenuHideAnimationListener(BMenuView menuView2) {
        menuView = menuView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (menuView.topBarView != null) {
            menuView.topBarView.setVisibility(0);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (menuView.topBarView != null) {
            menuView.topBarView.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
