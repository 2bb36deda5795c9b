package app.reader.ui;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.core.library.ZLibrary;

import ads.cache.AdExposureHelper;
import app.reader.callback.ReaderEvents;
import app.reader.core.ReaderApp;
import app.reader.menu.ReaderMenuManager;
import app.reader.menu.ReaderBridge;
import app.reader.page.ScrollPageView;
import app.reader.page.ShiftPageViewController;
import app.settings2.ViewSettings;
import app.reader.model.PageData;
import app.reader.view.PageDirection;

public class NavigateVoicePageAction extends ReaderMenuAction {
    public final boolean forward;


    /**
     * While auto-scroll runs, these buttons change scroll speed instead of turning pages.
     */
    @Override // app.reader.ui.ReaderMenuAction
    public void execute(Object... parameters) {
        boolean z;
        ViewSettings view = controller.readerSettings;
        boolean shouldScrollForward = forward;
        ReaderMenuManager menuManager;
        if (ScrollPageView.running && (menuManager = ReaderBridge.getMenuManager()) != null) {
            // Backward raises the speed and forward lowers it, the reverse of page direction.
            if (!shouldScrollForward) {
                menuManager.increaseScrollSpeed();
            } else {
                menuManager.decreaseScrollSpeed();
            }
            ScrollPageView.logEvent(ReaderEvents.EVENT_CLICK_MENU_ITEM, "13", null);
            ScrollPageView.logEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader", "autospeedvolume");
            // The buttons were consumed as speed controls, so no page turn follows.
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            // Without auto-scroll, pages turn only while AdExposureHelper.adTouchEnabled is set.
            if (!AdExposureHelper.adTouchEnabled) {
                return;
            }
            // Horizontal mode turns right-to-left, otherwise pages move up; auto-turn follows its
            // setting.
            controller.navigatePage(shouldScrollForward ? PageDirection.next : PageDirection.previous, view.horizontal.isEnabled() ? PageData.rightToLeft : PageData.up, view.autoTurn.isEnabled());
            // Shift mode with a pending refresh needs the reader told the turn's direction.
            if (ShiftPageViewController.isPageAvailable() && ShiftPageViewController.pendingRefresh) {
                ReaderApp readerApp = (ReaderApp) ZLibrary.Instance();
                if (readerApp != null) {
                    FBReader fBReader = readerApp.getReader();
                    if (fBReader != null) {
                        if (controller.hasNextPage() && shouldScrollForward) {
                            fBReader.iQGǉiQGੀǉ(true);
                        } else if (!shouldScrollForward) {
                            // Backward with no previous page makes the extra call before the
                            // common one.
                            if (!controller.hasPreviousPage()) {
                                fBReader.N8WB4ƶN8WB4ମƶ(false);
                            }
                            fBReader.iQGǉiQGੀǉ(false);
                        }
                    }
                }
            }
        }
    }

    public NavigateVoicePageAction(ReadingController controller, boolean forward) {
        super(controller);
        this.forward = forward;
    }

    @Override // app.reader.ui.ReaderMenuAction
    public boolean isEnabled() {
        return !controller.isPlaying();
    }
}
