/*
 * Tracks menu state across a hide animation. At the start the state becomes OnAnimation and the
 * content is made invisible. At the end the state becomes OnHide and the change is announced. A
 * repeat cancels the animation.
 */
package app.reader.litereader.callback.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.litereader.view.litemenu.NABaseMenuView;

public class MenuHideAnimationListener implements Animation.AnimationListener{
    public final NABaseMenuView menuView;

    public MenuHideAnimationListener(NABaseMenuView nABaseMenuView) {
        this.menuView = nABaseMenuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnHide);
        // The notification comes after the state is set, so listeners see OnHide.
        NABaseMenuView.notifyMenuStateChanged(this.menuView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        animation.cancel();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        NABaseMenuView.setMenuState(this.menuView, NABaseMenuView.MenuState.OnAnimation);
        // INVISIBLE rather than GONE, so the content keeps its layout space.
        NABaseMenuView.getMenuContent(this.menuView).setVisibility(View.INVISIBLE);
    }
}
