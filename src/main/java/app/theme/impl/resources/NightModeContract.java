/*
 * Night-mode operations: read and store the flag, and register or remove listeners by key object.
 */
package app.theme.impl.resources;

import app.theme.impl.listener.NightModeListener;

public interface NightModeContract {

    boolean isNightMode();

    void setNightMode(boolean nightMode, boolean notifyListeners);

    void addListener(Object key, NightModeListener listener);

    void removeListener(Object key);
}
