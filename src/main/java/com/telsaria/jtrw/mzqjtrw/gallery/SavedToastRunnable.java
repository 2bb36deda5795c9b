/*
 * Shows a short success toast with the listener's application context. ToastSaveResultListener
 * posts it to the UI thread after a save succeeds.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import com.alnenix.download.DeviceHelper;

public class SavedToastRunnable implements Runnable {
    public final ToastSaveResultListener listener;

    public SavedToastRunnable(ToastSaveResultListener toastSaveResultListener) {
        this.listener = toastSaveResultListener;
    }

    @Override
    public void run() {
        DeviceHelper.showShortToast(listener.context, "图片已保存至相册");

    }
}
