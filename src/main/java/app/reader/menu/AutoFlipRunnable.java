/*
 * Starts automatic page flipping, marks the menu as hidden and hides the speech menu. It then
 * sends a menu-item click event and two toolbar click log events, and turns off the
 * DanmuGuideManager guide.
 */
package app.reader.menu;

import app.reader.callback.ReaderEvents;
import app.reader.guide.DanmuGuideManager;
import app.reader.page.AutoScrollManager;
import app.novel.util2.ReaderUtils;

public class AutoFlipRunnable implements Runnable {
    public final ReaderSettingsMenuListener owner;

    public AutoFlipRunnable(ReaderSettingsMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AutoScrollManager.startAutoScroll(true);
        owner.menuManager.menuVisible = false;
        owner.menuManager.hideSpeechMenu();
        // The event payload is a two-element array whose second slot is null.
        ReaderMenuManager.sendEvent(owner.menuManager, ReaderEvents.EVENT_CLICK_MENU_ITEM, new String[]{"9", null});
        ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "auto_flip");
        ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autostart");
        DanmuGuideManager.getInstance().setGuideEnabled(false);
    }
}
