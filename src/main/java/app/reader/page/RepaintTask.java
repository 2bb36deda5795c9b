/*
 * Refreshes the shift-page controller's list view by posting an invalidation and, when an adapter
 * is present, signalling a data change; it does nothing while the list view is null.
 */
package app.reader.page;

public class RepaintTask implements Runnable {
    public final ShiftPageViewController readerView;

    @Override
    public void run() {
        if (ShiftPageViewController.getListView(readerView) == null) {
            return;
        }

        ShiftPageViewController.getListView(readerView).postInvalidate();
        if (ShiftPageViewController.getAdapter(readerView) != null) {
            ShiftPageViewController.getAdapter(readerView).notifyDataSetChanged();
        }
    }

    public RepaintTask(ShiftPageViewController readerView) {
        this.readerView = readerView;
    }
}
