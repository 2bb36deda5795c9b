/*
 * Started service that shows a ScreenshotHelperWindow overlay, titled from the intent, and runs a
 * ScreenShotTimerTask every second. onStartCommand builds and attaches the window once overlay
 * permission holds, and starts the shared timer when the window was not yet shown. onDestroy
 * detaches the window and cancels the timer, and binding returns no binder.
 */
package com.telsaria.jtrw.mzqjtrw.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.alnenix.download.DeviceHelper2;
import com.alnenix.download.OverlayPermissionChecker;
import com.alnenix.download.PermissionManager;
import com.alnenix.download.ScreenShotTimerTask;
import com.alnenix.download.ScreenshotHelperWindow;

import java.util.Timer;

public class ScreenShotHelperService extends Service {
    public ScreenshotHelperWindow floatWindow;
    public String title;
    public Context context;

    /**
     * One timer per service instance; nulled on destroy so a later start can make a new one.
     */
    public Timer timer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay only when it is shown and still has a parent.
        if(floatWindow != null && floatWindow.rootView.isShown()) {
            ScreenshotHelperWindow window = floatWindow;
            if(window.rootView.getParent() != null) {
                window.windowManager.removeView(window.rootView);
            }
        }
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    @Override
    public int onStartCommand(Intent intent,  int flags, int startId) {
        context = this;
        if(intent != null) {
            // Read on every start, but only used when the window is first built.
            title = intent.getStringExtra("title");
            if (PermissionManager.getInstance().checkPermission(context, new OverlayPermissionChecker())) {
                if(floatWindow == null) {
                    floatWindow = new ScreenshotHelperWindow(this, title);
                }
                // The timer starts only in this branch, and the null check keeps it to a single
                // instance.
                if(!floatWindow.rootView.isShown()) {
                    ScreenshotHelperWindow window = floatWindow;
                    try {
                        if(window.rootView.getParent() == null) {
                            DisplayMetrics metrics = new DisplayMetrics();
                            window.windowManager.getDefaultDisplay().getMetrics(metrics);
                            WindowManager.LayoutParams params = window.layoutParams;
                            params.x = 0;
                            // Half the screen height minus an offset, e.g. height 2000 and offset
                            // 100 give y 900.
                            params.y = metrics.heightPixels / 2 - DeviceHelper2.getVerticalOffset(window.context);
                            window.windowManager.addView(window.rootView, window.layoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(timer == null) {
                        timer = new Timer();
                        timer.schedule(new ScreenShotTimerTask(this), 0, 1000);

                    }
                }


            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients binding to this service get no binder.
        return null;
    }


}
