/*
 * Runnable that refreshes the manager's change-source menu each time it runs.
 */
package app.reader.menu;

public class ContentRefreshRunnable implements Runnable {
    public final ReaderMenuManager controller;

    public ContentRefreshRunnable(ReaderMenuManager controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.changeSrcMenu.refresh();
    }
}
