/*
 * Receives the new flag from NightModeManager.setNightMode when notification is requested.
 */
package app.theme.impl.listener;

public interface NightModeListener {

    void onNightModeChanged(boolean isNight);

}
