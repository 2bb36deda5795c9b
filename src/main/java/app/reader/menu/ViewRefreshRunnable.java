package app.reader.menu;

public class ViewRefreshRunnable implements Runnable {
    public final PendingTaskCanceller owner;

    public ViewRefreshRunnable(PendingTaskCanceller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The lookup was dropped: the change-source list shows "nothing found" with retry.
        if (owner.menuManager.changeSrcMenu != null) {
            owner.menuManager.changeSrcMenu.refresh();
        }
    }
}
