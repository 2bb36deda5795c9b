/*
 * Makes the menu's icon view square, with each side equal to the menu container's current height;
 * as a Runnable it can be posted so the height is read after layout.
 */
package app.reader.litereader.callback.menu;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * 按钮尺寸调整任务
 */
public class MenuButtonResizeTask implements Runnable {
    public final NADefaultMenuView menuView;

    public MenuButtonResizeTask(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        // Before layout, getHeight returns 0, which would shrink the icon to zero size.
        int height = NADefaultMenuView.getMenuContainer(menuView).getHeight();
        if (NADefaultMenuView.getIconView(menuView) != null) {
            NADefaultMenuView.getIconView(menuView).setMaxWidth(height);
            NADefaultMenuView.getIconView(menuView).setMinimumWidth(height);
            NADefaultMenuView.getIconView(menuView).setMaxHeight(height);
            NADefaultMenuView.getIconView(menuView).setMinimumHeight(height);
            NADefaultMenuView.getIconView(menuView).invalidate();
        }
    }
}
