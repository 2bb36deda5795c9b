/*
 * Reports a SaveBitmapCallback save to its JS callback id without a toast. It sends the error text
 * on failure and "1" on success.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import com.telsaria.jtrw.impl.OnSaveImageListener;

/**
 * 保存结果：回调JS
 */
public class UrlSaveResultListener implements OnSaveImageListener {
    public final SaveBitmapCallback callback;

    public UrlSaveResultListener(SaveBitmapCallback bitmapCallback) {
        this.callback = bitmapCallback;
    }

    @Override
    public void onSaveFailure(String errorMsg) {
        // Failures reach JS even when the activity is gone.
        callback.owner.callJsFunction(callback.callbackId, errorMsg);
    }

    @Override
    public void onSaveSuccess(String filePath) {
        String message = "saveImageForUrl-" + filePath;

        if (WebJsBridge.getActivity(callback.owner) == null) {
            return;
        }

        if (WebJsBridge.getActivity(callback.owner).isFinishing()) {
            return;
        }

        // On success, the static startWeChatScan hook on the owner runs before "1" is sent. A
        // missing or finishing activity skips both.
        WebJsBridge.startWeChatScan(callback.owner);

        callback.owner.callJsFunction(callback.callbackId, "1");
    }
}
