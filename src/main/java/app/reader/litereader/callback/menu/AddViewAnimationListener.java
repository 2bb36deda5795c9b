/*
 * When an animation finishes, inserts the menu view's overlay into its container at index 0. That
 * places it first among the container's children, which by default draws it behind them. The start
 * and repeat callbacks do nothing.
 */
package app.reader.litereader.callback.menu;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class AddViewAnimationListener implements Animation.AnimationListener{
    public final NADefaultMenuView menuView;

    public AddViewAnimationListener(NADefaultMenuView nADefaultMenuView) {
        this.menuView = nADefaultMenuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NADefaultMenuView.getContainer(this.menuView).addView(NADefaultMenuView.getOverlayView(this.menuView), 0);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
