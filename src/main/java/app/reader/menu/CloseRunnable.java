/*
 * Runnable that, when run, tells the manager's source-change menu to show its no-sources state.
 */
package app.reader.menu;

public class CloseRunnable implements Runnable {
    public final ReaderMenuManager owner;

    @Override
    public void run()
    {
        owner.changeSrcMenu.showNoSources();
    }

    public CloseRunnable(ReaderMenuManager owner)
    {
        this.owner = owner;
    }
}
