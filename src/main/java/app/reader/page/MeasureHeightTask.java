package app.reader.page;

/**
 * Runnable task that measures the view of a scroll list's controller.
 *
 * <p>The measured height is stored and passed on together with a float value
 * to the controller's scroll progress handling.</p>
 */
public class MeasureHeightTask implements Runnable {

    /** Scroll list view whose controller is measured. */
    public final PageScrollListView scrollView;

    /** Value passed on to the scroll progress handling. */
    public final float scale;

    /**
     * Constructs a new MeasureHeightTask with the specified parameters.
     *
     * @param scrollView the PageScrollListView whose controller is measured
     * @param scale the value passed on to the scroll progress handling
     */
    public MeasureHeightTask(PageScrollListView scrollView, float scale) {
        // The listController is read when the task runs, not when it is built.
        this.scrollView = scrollView;
        this.scale = scale;
    }

    /**
     * Executes the height measurement task as a Runnable.
     *
     * <p>This method measures the controller's view, stores the height and
     * passes it on to the scroll progress handling.</p>
     */
    @Override
    public void run() {
        // Get the measured height of the controller's view
        int measuredHeight = ShiftPageViewController.getParentView(scrollView.listController).getMeasuredHeight();
        // The stored height and the one passed to progress handling are the same value.
        // getMeasuredHeight is 0 until the view has had a measure pass, so an early run stores and
        // passes 0.
        ShiftPageViewController.velocity(scrollView.listController).height = measuredHeight;
        ShiftPageViewController.handleScrollProgress(scrollView.listController, scale, measuredHeight);
    }
}
