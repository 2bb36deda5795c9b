/*
 * Turns a tap on a page item into a chapter load. The paragraph is read from the tracker at click
 * time, so it reflects any change made after the listener was built.
 */
package app.reader.page;

import android.view.View;

import app.reader.ui.ReadingController;
import app.tasks.ControlTracker;

/**
 * Click handler that passes the tracker's {@code lastParagraph} to
 * {@code ReadingController.loadChapter(...)}.
 */
public class PageItemClickListener implements View.OnClickListener {
    public final ReadingController owner;
    public final ControlTracker tracker;

    public PageItemClickListener(ChapterPageAdapter adapter, ReadingController owner,
            ControlTracker tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public void onClick(View v) {
        // The lastParagraph field is read here, on each click.
        owner.loadChapter(tracker.lastParagraph);
    }
}
