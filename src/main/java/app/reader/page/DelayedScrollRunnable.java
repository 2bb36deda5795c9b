/*
 * Posted task that scrolls a shift-page controller's list by an amount taken from its measured
 * height, then saves the position.
 */
package app.reader.page;

public class DelayedScrollRunnable implements Runnable {
    public final boolean animate;
    public final int offset;
    public final ShiftPageViewController owner;

    public DelayedScrollRunnable(ShiftPageViewController controller, int offset, boolean animate) {
        this.owner = controller;
        this.offset = offset;
        this.animate = animate;
    }

    @Override
    public void run() {
        ShiftPageViewController controller = this.owner;
        // The distance is the height minus twice the offset; for height 1200 and offset 100 that
        // is 1000.
        controller.animateScroll(ShiftPageViewController.getListView(controller).getMeasuredHeight() - (this.offset << 1), 1000, this.animate, 300);
        this.owner.saveCurrentPosition();
        // Remember the height this scroll was based on.
        ShiftPageViewController.getScrollState(this.owner).lastHeight = ShiftPageViewController.getListView(this.owner).getMeasuredHeight();
    }
}
