package com.hz.wzsdk.common.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The one loading dialog of the app: a spinner over the current screen that the user cannot close.
 * Showing it again while it is up does nothing; disMissDialog closes it.
 */
public class CustomProgressDialog extends Dialog {

    private static CustomProgressDialog sDialog;

    private CustomProgressDialog(Context context) {
        super(context);
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static void show(Context context) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        if (sDialog != null && sDialog.isShowing()) {
            Activity owner = sDialog.getOwnerActivity();
            if (owner == null || !(owner.isFinishing() || owner.isDestroyed())) {
                return;
            }
            disMissDialog();
        }
        sDialog = new CustomProgressDialog(context);
        if (context instanceof Activity) {
            sDialog.setOwnerActivity((Activity) context);
        }
        sDialog.show();
    }

    public static boolean isShowingDialog() {
        return sDialog != null && sDialog.isShowing();
    }

    public static void disMissDialog() {
        if (sDialog != null) {
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (Exception e) {
                // the window of a destroyed activity is already gone
            }
            sDialog = null;
        }
    }
}
