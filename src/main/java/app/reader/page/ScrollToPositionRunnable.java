/*
 * Posted task that smooth-scrolls the controller's list to a fixed position and then notifies the
 * controller.
 */
package app.reader.page;

public class ScrollToPositionRunnable implements Runnable {
    public final int position;
    public final ShiftPageViewController owner;

    public ScrollToPositionRunnable(ShiftPageViewController controller, int position) {
        this.owner = controller;
        this.position = position;
    }

    @Override
    public void run() {
        ShiftPageViewController controller = this.owner;
        ShiftPageViewController.getListView(controller).smoothScrollToPosition(this.position);
        // Notify only after the scroll has been started.
        ShiftPageViewController.onScrollRequested(this.owner);
    }
}
