/*
 * Countdown that ignores ticks and, when it runs out, broadcasts a local intent asking to unbind
 * the monitoring service, using the service held by the AppMonitor for its application context.
 */
package com.alnenix.download;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsaria.jtrw.mzqjtrw.service.AppMonitorService;

public class ServiceUnbindTimer extends CountDownTimer {
    public final AppMonitor monitor;

    public ServiceUnbindTimer(final AppMonitor monitor, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.monitor = monitor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        //广播通知解绑服务
        if (monitor.observer != null) {
            // The cast requires monitor.observer to be an AppMonitorService; any other type throws
            // ClassCastException when the timer finishes.
            Service service = (AppMonitorService) monitor.observer;
            Intent unBindServiceIntent = new Intent("com.telsaria.jtrw.mzqjtrw.activity.MzqMsgReceiver");
            unBindServiceIntent.putExtra("unBindService", true);
            LocalBroadcastManager.getInstance(service.getApplicationContext()).sendBroadcast(unBindServiceIntent);
        }
    }
}
