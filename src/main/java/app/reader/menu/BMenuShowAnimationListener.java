/*
 * Animation listener that takes the menu view through its show sequence. While the animation
 * plays, the state is Animation and the menu body is visible. At the end the state becomes Show,
 * the show-animating flag is cleared, and any registered MenuShowCallback receives onMenuShown.
 */
package app.reader.menu;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import host.reader.widget.menu.MenuShowCallback;

public class BMenuShowAnimationListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public BMenuShowAnimationListener(BMenuView menuView2) {
        menuView = menuView2;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setStateWhileShown(menuView, BMenuView.State.Animation);
        BMenuView.getMenuBody(menuView).setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setStateWhileShown(menuView, BMenuView.State.Show);
        BMenuView.getMenuBody(menuView).clearAnimation();
        // Cleared before the callback, so the flag already reads false when onMenuShown runs.
        BMenuView.setShowAnimating(menuView, false);
        if (BMenuView.getShowCallback(menuView) != null) {
            ((MenuShowCallback) BMenuView.getShowCallback(menuView)).onMenuShown();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
