package com.alnenix.download;

import java.util.TimerTask;

/**
 * The once-a-second look of an app trial at the app in front.
 */
public class AppMonitorTask extends TimerTask {
    private final AppMonitor monitor;
    private String lastForeground = "";

    public AppMonitorTask(AppMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (monitor.context == null) {
            return;
        }
        String front = AppMonitor.foregroundPackage(monitor.context, System.currentTimeMillis());
        if (front.length() > 0) {
            lastForeground = front;
        }
        monitor.tick(lastForeground, System.currentTimeMillis());
    }
}
