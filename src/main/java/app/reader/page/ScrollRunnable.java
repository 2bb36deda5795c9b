/*
 * Posted to scroll the controller's list by the given deltas; when notifyAtEnd is set and the last
 * item is visible afterwards, it asks the controller to show the last-page ad.
 */
package app.reader.page;

public class ScrollRunnable implements Runnable {
    public final ShiftPageViewController scrollView;
    public final int deltaX;
    public final int deltaY;
    public final boolean notifyAtEnd;

    public ScrollRunnable(ShiftPageViewController scrollView, int deltaX, int deltaY, boolean notifyAtEnd) {
        this.scrollView = scrollView;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.notifyAtEnd = notifyAtEnd;
    }

    @Override
    public void run() {
        // A null list from the query accessor means there is nothing to scroll, so the run stops.
        if (ShiftPageViewController.query(scrollView) == null) {
            return;
        }
        ShiftPageViewController.query(scrollView).smoothScrollBy(deltaX, deltaY);
        final ShiftPageViewController controller = this.scrollView;
        // The visibility check runs right after smoothScrollBy starts, so it sees the list's
        // position at that moment.
        if (this.notifyAtEnd && controller.isLastItemVisible(ShiftPageViewController.query(controller))) {
            controller.showLastPageAd();
        }
    }
}
