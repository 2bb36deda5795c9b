package app.reader.page;

/** Wraps {@code EmptyStateClickListener.stateHelper.showBuyDialog()} as a {@link Runnable}. */
public class PageRefreshTask2 implements Runnable {
    public final EmptyStateClickListener owner;

    public PageRefreshTask2(EmptyStateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // stateHelper is read when run() executes, not when the task is built.
        owner.stateHelper.showBuyDialog();
    }
}
