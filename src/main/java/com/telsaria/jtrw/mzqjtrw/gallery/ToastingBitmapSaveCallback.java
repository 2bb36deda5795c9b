/*
 * Receives a loaded bitmap and saves it asynchronously through DeviceHelper. It passes a
 * ToastSaveResultListener that toasts the outcome and reports it to the JS callback id. The
 * application context is captured once and given to both the save and the listener.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnenix.download.BitmapTask;
import com.alnenix.download.DeviceHelper;

/**
 * 图片加载完成后的回调：保存图片，显示保存状态的Toast提示
 */
public class ToastingBitmapSaveCallback implements BitmapTask.BitmapCallback {
    public final WebJsBridge owner;
    public final String callbackId;

    public ToastingBitmapSaveCallback(WebJsBridge owner, String callbackId) {
        this.owner = owner;
        this.callbackId = callbackId;
    }


    @Override
    public void onBitmap(final Bitmap bitmap) {


        // With no activity, or one that is finishing, the bitmap is dropped unsaved and the JS
        // callback never fires.
        if (WebJsBridge.getActivity(owner) == null) {
            return;
        }

        if (WebJsBridge.getActivity(owner).isFinishing()) {
            return;
        }



        final Context applicationContext = WebJsBridge.getActivity(owner).getApplicationContext();

        String message = "saveImageForUrl-" + bitmap;

        DeviceHelper.saveImageAsync(applicationContext, bitmap, new ToastSaveResultListener(this, applicationContext));





    }
}
