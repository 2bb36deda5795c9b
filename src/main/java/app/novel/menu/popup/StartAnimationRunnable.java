/*
 * When run, starts the show animation set that playShowAnimation stored on the menu, if one
 * exists.
 */
package app.novel.menu.popup;

/**
 * Menu打开动画，在View layout完成之后执行
 */
public class StartAnimationRunnable implements Runnable {
    public final MenuPopupWindow menu;

    public StartAnimationRunnable(MenuPopupWindow menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        if (MenuPopupWindow.getAnimatorSet(menu) != null) {
            MenuPopupWindow.getAnimatorSet(menu).start();
        }
    }
}
