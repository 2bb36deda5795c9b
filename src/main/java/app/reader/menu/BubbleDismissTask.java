package app.reader.menu;

/**
 * Runs the target's pending task, reached through the canceller's host.
 */
public class BubbleDismissTask implements Runnable {
    public final PendingTaskCanceller owner;

    public BubbleDismissTask(PendingTaskCanceller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.host.target.runPendingTask();
    }

}
