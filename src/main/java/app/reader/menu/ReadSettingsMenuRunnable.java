/*
 * Forwards action code 13 to the read-settings menu's action listener when run; if the menu has no
 * listener, the run does nothing.
 */
package app.reader.menu;

public class ReadSettingsMenuRunnable implements Runnable {

    public final ReadSettingsMenuView readSettingsMenuView;

    public ReadSettingsMenuRunnable(ReadSettingsMenuView rsmv) {
        readSettingsMenuView = rsmv;
    }

    @Override
    public void run() {
        if (ReadSettingsMenuView.getActionListener(readSettingsMenuView) != null) {
            ReadSettingsMenuView.getActionListener(readSettingsMenuView).onAction(13);
        }
    }
}
