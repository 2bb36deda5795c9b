/*
 * Moves a BMenuView through its show animation. On start it enters the Animation state and makes
 * the content visible so it can animate in. On end it enters Show, clears the content's animation,
 * resets the animating flag and calls onMenuShown.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuAnimationListener implements Animation.AnimationListener {

    public final BMenuView menuView;

    public MenuAnimationListener(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BMenuView.setState(menuView, BMenuView.State.Animation);
        // The content view may be absent; in that case only the state changes.
        if (BMenuView.getContentView(menuView) != null) {
            BMenuView.getContentView(menuView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        BMenuView.setState(menuView, BMenuView.State.Show);
        BMenuView.getContentView(menuView).clearAnimation();
        BMenuView.setAnimating(menuView, false);
        menuView.onMenuShown();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
