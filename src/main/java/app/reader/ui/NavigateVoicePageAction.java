package app.reader.ui;

import ads.cache.AdExposureHelper;
import app.novel.util2.ReaderUtils;
import app.reader.callback.ReaderEvents;
import app.reader.menu.ReaderMenuManager;
import app.reader.menu.ReaderBridge;
import app.reader.page.AutoScrollManager;
import app.reader.page.ShiftPageViewController;

/**
 * The volume-key page buttons: a page on (forward) or back; while auto-scroll runs they change the
 * scroll speed instead.
 */
public class NavigateVoicePageAction extends ReaderMenuAction {
    public final boolean forward;

    /**
     * While auto-scroll runs, these buttons change scroll speed instead of turning pages.
     */
    @Override // app.reader.ui.ReaderMenuAction
    public void execute(Object... parameters) {
        ReaderMenuManager menuManager = ReaderBridge.getMenuManager();
        if (AutoScrollManager.autoScrolling && menuManager != null) {
            // Backward raises the speed and forward lowers it, the reverse of page direction.
            if (!forward) {
                menuManager.increaseScrollSpeed();
            } else {
                menuManager.decreaseScrollSpeed();
            }
            ReaderUtils.logEvent(ReaderEvents.EVENT_CLICK_MENU_ITEM, "13", null);
            ReaderUtils.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeedvolume");
            // The buttons were consumed as speed controls, so no page turn follows.
            return;
        }
        // Without auto-scroll, pages turn only while AdExposureHelper.adTouchEnabled is set (no ad
        // takes the touch).
        if (!AdExposureHelper.adTouchEnabled) {
            return;
        }
        ShiftPageViewController list = ReaderBridge.getPageView();
        if (ShiftPageViewController.isShiftMode() && list != null) {
            // the scroll list moves a screen on or back
            if (forward) {
                list.nextPage();
            } else {
                list.goBackOnePage();
            }
            return;
        }
        readingController.turnPage(forward);
    }

    public NavigateVoicePageAction(ReadingController controller, boolean forward) {
        super(controller);
        this.forward = forward;
    }

    /** Not while the voice reads (the voice turns the pages then). */
    @Override // app.reader.ui.ReaderMenuAction
    public boolean isEnabled() {
        return !readingController.isPlaying();
    }
}
