/*
 * Runnable that, when run, marks its settings menu view as shown through
 * ReadSettingsMenuView.setShown.
 */
package app.reader.menu;

public class DelayedShowRunnable implements Runnable {
    public final ReadSettingsMenuView owner;

    public DelayedShowRunnable(ReadSettingsMenuView view) {
        owner = view;
    }

    @Override
    public void run() {
        ReadSettingsMenuView.setShown(owner, true);
    }
}
