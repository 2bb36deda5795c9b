/*
 * Keeps at most one showing loading dialog in the static sInstance, and shows it only over an
 * Activity. showLoadingInternal dismisses any showing instance before creating a new one, and
 * records showStartTime when it shows. dismissLoading reads that time so the dialog stays up at
 * least one second, re-posting itself through TaskExecutor until then. The back key is swallowed
 * for the first 20 seconds after showing.
 */
package com.hz.ad.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hz.ad.sdk.R;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;

import java.lang.ref.WeakReference;

public class LoadingDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener {
    private static volatile LoadingDialog sInstance;
    private static long showStartTime;

    private LoadingDialog(Context context, CharSequence message) {
        super(context, R.style.custon_loading_style);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_loading, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        setOnKeyListener(this);
        getWindow().setDimAmount(0.75f);
    }

    public static void dismissLoading() {
        if (sInstance != null && sInstance.isShowing()) {
            // keep the dialog visible for at least one second
            final long remaining = 1 * 1000L - Math.abs(System.currentTimeMillis() - showStartTime);
            // Example: dismissLoading 300 ms after show gives remaining 700, so the call is
            // re-posted 700 ms later and sInstance stays set; at 1200 ms remaining is negative and
            // the dialog closes at once.
            if (remaining > 0) {
                final LoadingDialog target = sInstance;
                TaskExecutor.getInstance().postDelayed(new TaskCallback() {
                    @Override
                    public void work(Object... objects) {
                        // A newer dialog may have replaced sInstance during the delay; comparing
                        // against the captured target keeps a stale callback from closing it
                        // early.
                        if (sInstance == target) {
                            dismissLoading();
                        }
                    }
                }, remaining);
                return;
            }
            sInstance.dismiss();
        }
        // Also reached when the dialog is no longer showing, for example after a back-key cancel,
        // so the leftover reference is cleared.
        sInstance = null;
    }

    public static void showLoadingInternal(Context context, CharSequence message, boolean cancelable) {
        if (sInstance != null && sInstance.isShowing()) {
            sInstance.dismiss();
            sInstance = null;
        }
        if (!Activity.class.isInstance(context)) {
            return;
        }
        WeakReference<Activity> vContext = new WeakReference<Activity>((Activity) context);
        sInstance = new LoadingDialog(vContext.get(), message);
        sInstance.setCancelable(cancelable);
        // If the Activity is finishing, the new dialog stays in sInstance but is never shown, and
        // showStartTime keeps its old value.
        if (sInstance != null && !sInstance.isShowing() && !vContext.get().isFinishing()) {
            showStartTime = System.currentTimeMillis();
            sInstance.show();
        }
    }

    public static void showLoading(Context context) {
        String str = "数据加载中…";
        showLoadingWithMessage(context, str);
    }

    public static void showLoadingWithMessage(Context context, CharSequence message) {
        showLoadingInternal(context, message, true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Five seconds after show, a back press returns true and is swallowed. After 20 seconds it
     * returns false, so Dialog's default back handling runs and, when the dialog is cancelable,
     * cancels it.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (Math.abs(System.currentTimeMillis() - showStartTime) > 20 * 1000) {
            return false;
        }
        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
}
