package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/**
 * Runnable task that passes a tracker's position to the reading controller.
 */
public class PageRefreshTask implements Runnable {

    /** Controller that receives the tracker's position. */
    public final ReadingController renderer;

    /** Resource tracker containing chapter loading configuration and state. */
    public final ControlTracker tracker;

    /**
     * Constructs a new page refresh task with the specified parameters.
     *
     * @param widget   the reading widget (unused but retained)
     * @param renderer the controller that receives the tracker's position
     * @param tracker  the resource tracker containing chapter loading configuration
     */
    public PageRefreshTask(ZLAndroidWidget widget, ReadingController renderer, ControlTracker tracker) {
        // Only renderer and tracker are kept; the widget argument is not stored.
        this.renderer = renderer;
        this.tracker = tracker;
    }

    /**
     * The controller gets the tracker's paragraph and tail before the reader bridge is notified,
     * so the bridge runs after the selection.
     */
    @Override
    public void run() {
        // Pass the tracker's paragraph and tail to the controller
        renderer.onChapterSelected(tracker.lastParagraph, tracker.tail);

        // Notify the reader bridge about the tracker
        ReaderBridge.notifyDanmuPage(tracker);
    }
}
