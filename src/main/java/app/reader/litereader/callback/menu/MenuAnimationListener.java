/*
 * Links a menu's show animation to its state: the menu is told when the animation starts, and its
 * state is set to OnShow only when the animation ends.
 */
package app.reader.litereader.callback.menu;

import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

/**
 * 阅读器菜单动画监听器
 */
public class MenuAnimationListener implements Animation.AnimationListener {
    public final NABaseMenuView menuView;

    public MenuAnimationListener(NABaseMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        menuView.onShowAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NABaseMenuView.setMenuState(menuView, NABaseMenuView.MenuState.OnShow);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
