package app.reader.menu3;

import app.reader.menu.ReaderMenuManager;

/**
 * Set on a menu whose closing changes which menu the reader shows next (the auto page turn and
 * auto scroll menus): when it finished hiding, the manager chooses its menu again.
 */
public class AutoFlipMenuListener {

    public final ReaderMenuManager menuManager;

    public AutoFlipMenuListener(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }
}
