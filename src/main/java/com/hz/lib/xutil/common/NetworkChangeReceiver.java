package com.hz.lib.xutil.common;

/**
 * Network change notifications.
 */
public class NetworkChangeReceiver {

    /**
     * Marks a component that registers for network state changes.
     */
    public interface NetStateChangeObserver {
        /** The network came back (wifi = on wifi). */
        default void onConnect(boolean wifi) {
        }

        /** The network went away. */
        default void onDisconnect() {
        }
    }
}
