package app.reader.menu;

public class ViewRefreshRunnable implements Runnable {
    public final PendingTaskCanceller owner;

    public ViewRefreshRunnable(PendingTaskCanceller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When run, this calls isDayMode on the owner's change-source menu.
        owner.menuManager.changeSrcMenu.isDayMode();
    }
}
