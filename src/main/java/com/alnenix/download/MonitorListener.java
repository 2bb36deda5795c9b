package com.alnenix.download;

/**
 * The controller of an app trial the monitor service runs: it is stopped with the service.
 */
public interface MonitorListener {
    /** Stops the trial's timers. */
    void release();
}
