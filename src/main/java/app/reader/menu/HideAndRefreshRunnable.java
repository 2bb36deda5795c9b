/*
 * Sets up the owner's change-source menu once, then binds its item views to source items built
 * from the owner's promoPages.
 */
package app.reader.menu;

public class HideAndRefreshRunnable implements Runnable {
    public final ReaderMenuManager owner;

    public HideAndRefreshRunnable(ReaderMenuManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.changeSrcMenu.initOnce();
        owner.changeSrcMenu.bindItemViews(ReaderMenuManager.buildSourceItems(owner, owner.promoPages));
    }
}
