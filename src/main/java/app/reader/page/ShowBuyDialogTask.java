/*
 * Runs the buy dialog from the owner's stateHelper when executed. The helper is read at run time,
 * not when the task is built.
 */
package app.reader.page;

/** Wraps {@code EmptyStateClickListener.stateHelper.showBuyDialog()} as a {@link Runnable}. */
public class ShowBuyDialogTask implements Runnable {
    public final EmptyStateClickListener owner;

    public ShowBuyDialogTask(EmptyStateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stateHelper.showBuyDialog();
    }
}
