/*
 * Handles a click by asking the reading controller to load the chapter at the tracker's last
 * recorded paragraph; the controller and tracker are fixed at construction.
 */
package app.reader.page;

import android.view.View;

import app.tasks.ControlTracker;
import app.reader.ui.ReadingController;

public class ActionClickListener implements View.OnClickListener {

    public final ControlTracker tracker;

    public final ReadingController controller;

    @Override
    public void onClick(View v) {
        controller.loadChapter(tracker.lastParagraph);
    }

    public ActionClickListener(ChapterPageAdapter hostAdapter, ReadingController controller, ControlTracker tracker) {
        this.controller = controller;
        this.tracker = tracker;
    }
}
