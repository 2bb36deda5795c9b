/*
 * Timer task that, on each run, asks the service's floating window to refresh its time, and skips
 * that run when no window exists.
 */
package com.alnenix.download;

import com.telsaria.jtrw.mzqjtrw.service.ScreenShotHelperService;

import java.util.TimerTask;

public class ScreenShotTimerTask extends TimerTask {

    public final ScreenShotHelperService service;
    public ScreenShotTimerTask(ScreenShotHelperService service){
        this.service = service;
    }

    @Override
    public void run() {
        ScreenshotHelperWindow floatWindow = service.floatWindow;
        if (floatWindow != null){
            floatWindow.updateTime();
        }
    }
}
