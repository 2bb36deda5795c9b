/*
 * MenuCallback whose onMenuEvent has an empty body, so menu events passed to it have no effect.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class EmptyMenuCallback implements BMenuView.MenuCallback {
    public final ReaderMenuManager menuManager;

    public EmptyMenuCallback(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    public void onMenuEvent() {
    }
}
