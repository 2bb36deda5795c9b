/*
 * Animation listener for a MainMenuView: it makes the menu panel visible when the animation begins
 * and passes the end to MainMenuView.onMenuAnimationEnd. Repeats are ignored.
 */
package app.reader.menu;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuAnimationListener implements Animation.AnimationListener {
    public final MainMenuView menuView;

    public MainMenuAnimationListener(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The panel is shown at the start, so the animation can be seen.
        if (MainMenuView.getMenuPanel(menuView) != null) {
            MainMenuView.getMenuPanel(menuView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // All end-of-animation work happens in this static call on the view.
        MainMenuView.onMenuAnimationEnd(menuView);
    }
}
