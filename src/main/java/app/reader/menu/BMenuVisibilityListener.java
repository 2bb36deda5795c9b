/*
 * Tracks the animation of the secondary panel on a BMenuView in the same way as the primary-panel
 * listener: its state is Animation while it runs, then Hide with the panel GONE. The refresh and
 * hide callbacks fire only when no primary panel exists.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

import app.reader.menu3.AutoFlipMenuListener;

public class BMenuVisibilityListener implements Animation.AnimationListener {
    public final BMenuView menuView;

    public BMenuVisibilityListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setSecondaryState(menuView, BMenuView.State.Animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The state becomes Hide and the panel becomes GONE before any callback runs.
        BMenuView.setSecondaryState(menuView, BMenuView.State.Hide);
        // The secondary panel is not null-checked here or at the end, so it must exist when the
        // animation ends.
        BMenuView.getSecondaryPanel(menuView).setVisibility(View.GONE);
        // Callbacks only fire when no primary panel is present
        if (!(BMenuView.getAutoFlipListener(menuView) == null || BMenuView.getPrimaryPanel(menuView) != null)) {
            AutoFlipMenuListener listener = (AutoFlipMenuListener) BMenuView.getAutoFlipListener(menuView);
            listener.menuManager.refreshMenu();
        }
        if (!(BMenuView.getHideCallback(menuView) == null || BMenuView.getPrimaryPanel(menuView) != null)) {
            ((MenuAttachCallback) BMenuView.getHideCallback(menuView)).onMenuHide();
        }
        BMenuView.getSecondaryPanel(menuView).clearAnimation();
        BMenuView.setSecondaryAnimating(menuView, false);
    }
}
