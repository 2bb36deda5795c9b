/*
 * Tracks menu state across a show animation. At the start the state becomes OnAnimation and the
 * menu content, if present, is made visible so it appears while the animation plays. At the end
 * the state becomes OnShow and the change is announced. A repeat cancels the animation.
 */
package app.reader.litereader.callback.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class ShowMenuAnimationListener implements Animation.AnimationListener{
    public final NABaseMenuView menuView;

    public ShowMenuAnimationListener(NABaseMenuView nABaseMenuView) {
        this.menuView = nABaseMenuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnShow);
        NABaseMenuView.notifyMenuStateChanged(this.menuView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnAnimation);
        if (NABaseMenuView.getMenuContent(this.menuView) != null) {
            NABaseMenuView.getMenuContent(this.menuView).setVisibility(View.VISIBLE);
        }
    }
}
