package com.hz.wzsdk.core.bll;

import android.content.Context;

/**
 * The install-risk check that AdLimitManager.fetchLimitConfig runs on the loading executor: it
 * judges the device by the app install and update times with the double-clean rule the risk module
 * uses (apps installed within 24 months all less than 7 days apart, likewise for updates).
 */
public class ResetDeviceTask implements Runnable {
    private static final int INSTALL_MONTHS = 24;
    private static final int INSTALL_DAYS = 7;
    private static final int UPDATE_MONTHS = 24;
    private static final int UPDATE_DAYS = 7;

    private final AdLimitManager manager;
    private final Context context;

    public ResetDeviceTask(AdLimitManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.checkInstallRisk(context, INSTALL_MONTHS, INSTALL_DAYS, UPDATE_MONTHS, UPDATE_DAYS);
    }
}
