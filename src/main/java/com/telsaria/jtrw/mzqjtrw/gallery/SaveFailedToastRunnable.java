/*
 * Shows a failed save's error text as a short toast, using the listener's application context.
 * ToastSaveResultListener posts it through runOnUiThread.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import com.alnenix.download.DeviceHelper;

public class SaveFailedToastRunnable implements Runnable {
    public final ToastSaveResultListener listener;
    public final String errorMsg;

    public SaveFailedToastRunnable(ToastSaveResultListener toastSaveResultListener, String errorMsg) {
        this.listener = toastSaveResultListener;
        this.errorMsg = errorMsg;

    }

    @Override
    public void run() {
        // Concatenating with an empty string turns a null message into the text "null".
        DeviceHelper.showShortToast(listener.context, "" + errorMsg);
    }
}
