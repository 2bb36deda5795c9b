/*
 * Finishes an animated dismissal once the slide-out animation ends: it closes the popup through
 * the base class and hides any secondary menu view that took the main view's place. It does
 * neither if the hosting activity is already finishing.
 */
package app.novel.menu.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

public class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final MenuPopupWindow menu;

    public DismissAnimatorListener(MenuPopupWindow menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Context context = menu.context;
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }
        // Calling dismiss() here would re-enter the animated override, which, while the popup
        // still shows, would start another dismiss animation.
        MenuPopupWindow.invokeSuperDismiss(menu);
        BaseMenuView currentMenuView = MenuPopupWindow.getCurrentMenuView(menu);
        if (currentMenuView != menu.menuView) {
            MenuPopupWindow.getCurrentMenuView(menu).setVisibility(View.GONE);
        }
    }
}
