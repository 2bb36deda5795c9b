/*
 * Reports an image save to the user with a toast and to the JS callback id held by the
 * ToastingBitmapSaveCallback. Toasts go through runOnUiThread, but JS is called on whichever
 * thread invokes the listener.
 */
package com.telsaria.jtrw.mzqjtrw.gallery;

import android.content.Context;

import com.telsaria.jtrw.impl.OnSaveImageListener;

/**
 * 保存结果：Toast提示，回调JS
 */
public class ToastSaveResultListener implements OnSaveImageListener {
    public final ToastingBitmapSaveCallback task;
    public final Context context;

    public ToastSaveResultListener(ToastingBitmapSaveCallback saveCallResultListener, Context applicationContext) {
        this.task = saveCallResultListener;
        this.context = applicationContext;
    }

    @Override
    public void onSaveFailure(final String errorMsg) {
        // The failure toast needs the activity. JS gets the error text regardless, with null sent
        // as "null".
        if (WebJsBridge.getActivity(task.owner) != null) {
            WebJsBridge.getActivity(task.owner).runOnUiThread(new SaveFailedToastRunnable(this, errorMsg));
        }

        task.owner.callJsFunction(task.callbackId,  "" + errorMsg);
    }

    @Override
    public void onSaveSuccess(final String filePath) {
        String message = "saveImageForUrl-" + filePath;

        // A missing or finishing activity suppresses both the success toast and the "1" sent to
        // JS.
        if (WebJsBridge.getActivity(task.owner) == null) {
            return;
        }

        if (WebJsBridge.getActivity(task.owner).isFinishing()) {
            return;
        }

        WebJsBridge.getActivity(task.owner).runOnUiThread(new SavedToastRunnable(this));

        task.owner.callJsFunction(task.callbackId, "1");
    }
}
