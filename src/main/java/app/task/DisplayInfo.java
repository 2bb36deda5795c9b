package app.task;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

public class DisplayInfo {
    
    public static DisplayInfo instance;
    
    public DisplayMetrics realMetrics;
    public DisplayMetrics metrics;
    
    public static DisplayInfo getInstance() {
        if (instance == null) {
            instance = new DisplayInfo();
        }

        return instance;
    }

    public int getWidth() {
        return getRealMetrics2().widthPixels;
    }

    public int getHeight() {
        return getRealMetrics2().heightPixels;
    }
    
    /**
     * Truncates toward zero, e.g. 10.5dp at density 2.75 gives 28.875, so 28px.
     */
    public int dp(float dp) {
        return (int)(dp * getRealMetrics2().density);
    }

    /**
     * Computed once from the default display and cached, so later rotation or resizing is not
     * reflected. Needs ApiClient.instance to be an SdkConfig2 with its application set.
     */
    public synchronized DisplayMetrics getMetrics() {
        if (metrics == null) {
            metrics = new DisplayMetrics();
            SdkConfig2 sdkConfig = (SdkConfig2) ApiClient.instance;
            WindowManager wm = (WindowManager) sdkConfig.application.
                    getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metrics);
        }
        
        return metrics;
    }
    
    /**
     * Unlike getMetrics, includes system decorations such as navigation bars; getWidth, getHeight
     * and dp all read these cached values.
     */
    public synchronized DisplayMetrics getRealMetrics2() {
        if (realMetrics == null) {
            realMetrics = new DisplayMetrics();
            SdkConfig2 sdkConfig = (SdkConfig2) ApiClient.instance;
            WindowManager wm = (WindowManager) sdkConfig.application.
                    getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getRealMetrics(realMetrics);
        }
        
        return realMetrics;
    }
}
