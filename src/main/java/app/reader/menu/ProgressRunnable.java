/*
 * When run, reports a progress change of 9 to the settings view's menu listener, if one is set.
 */
package app.reader.menu;

public class ProgressRunnable implements Runnable {
    public final ReadSettingsMenuView owner;

    public ProgressRunnable(ReadSettingsMenuView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ReadSettingsMenuView.getMenuListener(owner) != null) {
            ReadSettingsMenuView.getMenuListener(owner).onProgressChanged(9);
        }
    }
}
