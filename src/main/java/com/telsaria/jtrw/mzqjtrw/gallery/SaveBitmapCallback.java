/*
 * Receives a loaded bitmap and saves it asynchronously through DeviceHelper with the application
 * context. UrlSaveResultListener then reports the result to the JS callback id. Nothing is saved
 * while the activity is null or finishing.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.alnenix.download.BitmapTask;
import com.alnenix.download.DeviceHelper;

/**
 * 图片加载完成后的回调：加载成功后保存图片
 */
public class SaveBitmapCallback implements BitmapTask.BitmapCallback {
    public final WebJsBridge owner;
    public final String callbackId;

    public SaveBitmapCallback(WebJsBridge owner, String callbackId) {
        this.owner = owner;
        this.callbackId = callbackId;
    }

    @Override
    public void onBitmap(final Bitmap bitmap) {
        // The null check must come first, because the finishing check below dereferences the
        // activity.
        if (WebJsBridge.getActivity(owner) == null) {
            return;
        }

        if (WebJsBridge.getActivity(owner).isFinishing()) {
            return;
        }

        Context applicationContext = WebJsBridge.getActivity(owner).getApplicationContext();

        String message = "saveImageForUrl-" + bitmap;

        // The listener reads owner and callbackId back from this callback when the save completes.
        DeviceHelper.saveImageAsync(applicationContext, bitmap, new UrlSaveResultListener(this));
    }
}
