/*
 * Drives the menu through a hide animation. The menu is refreshed when the animation starts. At
 * its end the state becomes OnHide, the content is made invisible, onMenuHidden runs and the menu
 * is refreshed again. A repeat cancels the animation, so it plays no more than once.
 */
package app.reader.litereader.callback.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class HideBaseMenuAnimationListener implements Animation.AnimationListener{
    public final NABaseMenuView menuView;

    public HideBaseMenuAnimationListener(NABaseMenuView nABaseMenuView) {
        this.menuView = nABaseMenuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnHide);
        NABaseMenuView.getMenuContent(this.menuView).setVisibility(View.INVISIBLE);
        this.menuView.onMenuHidden();
        this.menuView.refreshMenu();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.menuView.refreshMenu();
    }
}
