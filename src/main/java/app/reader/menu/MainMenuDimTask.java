/*
 * Dims the main menu's view to alpha 0.2, disables its button and makes its hint view invisible.
 * Each part runs only when the view it checks is non-null.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

/**
 * 消失任务
 */
public class MainMenuDimTask implements Runnable {
    public final MainMenuView menuView;

    @Override
    public void run() {
        if (MainMenuView.getDimmedView(menuView) != null) {
            MainMenuView.getDimmedView(menuView).setAlpha(0.2f);
            MainMenuView.getDimmedButton(menuView).setEnabled(false);
        }
        if (MainMenuView.getHintView(menuView) != null) {
            MainMenuView.getHintView(menuView).setVisibility(View.INVISIBLE);
        }
    }

    public MainMenuDimTask(MainMenuView menuView) {
        super();
        this.menuView = menuView;
    }
}
