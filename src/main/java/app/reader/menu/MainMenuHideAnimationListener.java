/*
 * Animation listener that acts only at the end of the animation. It sets the main menu's listen
 * hint to GONE and clears its animation, and does nothing if getListenHint returns null.
 */
package app.reader.menu;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuHideAnimationListener implements Animation.AnimationListener {
    public final MainMenuView menuView;

    public MainMenuHideAnimationListener(MainMenuView view) {
        menuView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (MainMenuView.getListenHint(menuView) != null) {
            // 8 is View.GONE, so the hint also stops taking layout space.
            MainMenuView.getListenHint(menuView).setVisibility(8);
            MainMenuView.getListenHint(menuView).clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
