package app.reader.page;

/**
 * Runnable task for updating a stored height with the measured view height.
 *
 * <p>This class measures the current height of the controller's view and
 * stores it in the object returned by the controller's accessor.</p>
 */
public class HeightUpdateTask implements Runnable {

    /** Controller whose view is measured. */
    public final ShiftPageViewController owner;

    /**
     * Constructs a new HeightUpdateTask with the specified controller.
     *
     * @param owner the ShiftPageViewController instance to update with height measurements
     */
    public HeightUpdateTask(ShiftPageViewController owner) {
        // Unlike MeasureHeightTask, this only stores the height and does not start scroll progress
        // handling. A view not yet measured gives 0, and that 0 is stored.
        this.owner = owner;
    }

    /**
     * Executes the height update task as a Runnable.
     *
     * <p>This method measures the height of the controller's view and stores
     * the measured value.</p>
     */
    @Override
    public void run() {
        // Measure the current height of the controller's view
        int measuredHeight = ShiftPageViewController.getParentView(owner).getMeasuredHeight();

        // Store the measured height
        ShiftPageViewController.velocity(owner).height = measuredHeight;
    }
}
