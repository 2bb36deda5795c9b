/*
 * Tracks the animation of the primary panel on a BMenuView: the panel's state is Animation while
 * it runs and Hide when it ends. At the end the panel is set GONE, the auto-flip listener's menu
 * manager refreshes and the hide callback runs. Only after that is the panel's animation cleared
 * and its animating flag dropped.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.menu3.AutoFlipMenuListener;

public class BMenuAnimationListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public BMenuAnimationListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setPrimaryState(menuView, BMenuView.State.Animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setPrimaryState(menuView, BMenuView.State.Hide);
        // The primary panel may be absent, so each access to it checks for null.
        if (BMenuView.getPrimaryPanel(menuView) != null) {
            BMenuView.getPrimaryPanel(menuView).setVisibility(View.GONE);
        }
        if (BMenuView.getAutoFlipListener(menuView) != null) {
            // The stored listener is cast, so it must be an AutoFlipMenuListener or the cast
            // throws ClassCastException.
            AutoFlipMenuListener listener = (AutoFlipMenuListener) BMenuView.getAutoFlipListener(menuView);
            listener.menuManager.refreshMenu();
        }
        if (BMenuView.getHideCallback(menuView) != null) {
            MenuAttachCallback callback = (MenuAttachCallback) BMenuView.getHideCallback(menuView);
            callback.onMenuHide();
        }
        if (BMenuView.getPrimaryPanel(menuView) != null) {
            BMenuView.getPrimaryPanel(menuView).clearAnimation();
        }
        BMenuView.setPrimaryAnimating(menuView, false);
    }
}
