package com.hz.lib.xutil.common;

/**
 * Network change notifications.
 */
public class NetworkChangeReceiver {

    /**
     * Marks a component that registers for network state changes.
     */
    public interface NetStateChangeObserver {
    }
}
