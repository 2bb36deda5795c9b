/*
 * Moves a cached page bitmap into a cover view once that page is ready. When run, it reads the
 * controller, bitmap cache and state map through static accessors on ChapterPageAdapter, and uses
 * the tracker's endCursor as the key into both maps. On success it puts the bitmap in the first
 * child, hides the second child and calls setReady with false. Any exception is printed and
 * swallowed.
 */
package app.reader.page;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.tasks.ControlTracker;

public class CoverImageSetter implements Runnable {
    public final ChapterPageAdapter manager;
    public final View container;
    public final ControlTracker tracker;

    public CoverImageSetter(ChapterPageAdapter adapter, View view, ControlTracker tracker) {
        this.manager = adapter;
        this.container = view;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // With no controller there is nothing to update, so the run ends before any view is
        // touched.
        if (ChapterPageAdapter.getController(manager) == null) {
            return;
        }
        try {
            if (container != null && container instanceof ViewGroup && tracker != null && ChapterPageAdapter.getBitmapCache(manager) != null && ChapterPageAdapter.getStateMap(manager) != null) {
                // Only a page whose state is ready is shown; any other state leaves the view
                // unchanged for a later run.
                if (ChapterPageAdapter.getStateMap(manager).get(tracker.endCursor) == PageState.ready) {
                    // The layout needs at least two children: index 0 gets the bitmap and index 1
                    // is hidden.
                    if (((ViewGroup) container).getChildCount() < 2) {
                        return;
                    }
                    View childAt = ((ViewGroup) container).getChildAt(0);
                    View childAt2 = ((ViewGroup) container).getChildAt(1);
                    if (childAt == null || childAt2 == null) {
                        return;
                    }
                    if (childAt instanceof ImageView) {
                        ((ImageView) childAt).setImageBitmap(ChapterPageAdapter.getBitmapCache(manager).get(tracker.endCursor));
                    }
                    // The second child is hidden even when the first is not an ImageView and gets
                    // no bitmap.
                    childAt2.setVisibility(View.GONE);
                    ChapterPageAdapter.setReady(manager, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
