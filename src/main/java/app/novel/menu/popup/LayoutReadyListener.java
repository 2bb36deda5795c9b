/*
 * Waits for the first global layout, when the content view has a real height, then starts the
 * menu's show animation and unregisters itself so it runs only once.
 */
package app.novel.menu.popup;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MenuPopupWindow menu;
    public final View cancel;

    public LayoutReadyListener(MenuPopupWindow menu, View cancel) {
        this.menu = menu;
        this.cancel = cancel;
    }

    @Override
    public void onGlobalLayout() {
        MenuPopupWindow.startShowAnimation(menu);
        cancel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
