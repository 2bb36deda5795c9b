package app.reader.menu;

/**
 * The change-source lookup was cancelled: its loading state ends.
 */
public class BubbleDismissTask implements Runnable {
    public final PendingTaskCanceller owner;

    public BubbleDismissTask(PendingTaskCanceller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.menuManager.changeSrcMenu != null) {
            owner.menuManager.changeSrcMenu.sumPageLengths();
        }
    }

}
