/*
 * Menu action that stores its index as the "lineSpace" preference, then stops voice playback and
 * notifies the controller that the theme changed. When ShiftPageViewController is enabled, it also
 * resets the page view's index.
 */
package app.reader.ui;

import app.reader.menu.ReaderBridge;
import app.reader.page.ShiftPageViewController;
import app.tasks.ControlTracker;

public class ZoneActionCommand extends ReaderMenuAction {
    public final int index;

    public ZoneActionCommand(ReadingController readingController, int index) {
        super(readingController);
        this.index = index;
    }

    @Override
    public void execute(Object... param) {
        readingController.prefs.edit().putInt("lineSpace", index).apply();
        ControlTracker currentPageState = ReaderBridge.getCurrentPageState();
        // If the current page state is at its end, its nestingLevel is set to 2 before playback
        // stops.
        if (currentPageState != null && currentPageState.isEnd) {
            currentPageState.nestingLevel = 2;
        }
        readingController.voiceReader.stopPlayback();
        readingController.onThemeChanged();
        if (ShiftPageViewController.isEnabled()) {
            ShiftPageViewController pageView = ReaderBridge.getPageView();
            if (pageView == null) {
                return;
            }
            pageView.resetPageIndex();
        }
    }
}
