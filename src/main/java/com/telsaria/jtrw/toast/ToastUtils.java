package com.telsaria.jtrw.toast;

import android.content.Context;

import com.alnenix.download.DeviceHelper;

/**
 * Toasts of the X5 page adapter: duration 1 is long, anything else short.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, String text, int duration) {
        DeviceHelper.showToast(context, text, duration == 1 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
    }
}
