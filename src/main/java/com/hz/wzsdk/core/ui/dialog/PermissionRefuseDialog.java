/*
 * Shows a non-cancelable notice after a permission is refused, with an optional custom message, an
 * open button and a cancel button that report to a callback. The back key is swallowed, so the
 * buttons are the way out. The open button does not dismiss by itself, and the cancel button
 * dismisses unless keepOnIgnore was requested.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.core.R;

/**
 * 拒绝权限弹窗
 */
public class PermissionRefuseDialog extends AdDialog {

    private String message;
    private TextView tipsText;
    private TextView openText;
    private ColourTextView cancelText;
    /**
     * When true, the cancel button leaves the dialog open and only reports onIgnore. Only the
     * four-argument constructor sets it.
     */
    private boolean keepOnIgnore = false;
    private OnPermissionRefuseDialogCallback refuseCallback;

    public PermissionRefuseDialog(Activity activity, OnPermissionRefuseDialogCallback refuseCallback) {
        super(activity, 0L);
        this.refuseCallback = refuseCallback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    public PermissionRefuseDialog(Activity activity, String message, OnPermissionRefuseDialogCallback refuseCallback) {
        super(activity, 0L);
        this.refuseCallback = refuseCallback;
        this.message = message;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    /**
     * Unlike the other two constructors, this one calls the one-argument base constructor instead
     * of passing 0L.
     */
    public PermissionRefuseDialog(Activity activity, String message, boolean isKeepOn, OnPermissionRefuseDialogCallback refuseCallback) {
        super(activity);
        this.refuseCallback = refuseCallback;
        this.message = message;
        this.keepOnIgnore = isKeepOn;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_permisssion_fail;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initData() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every back key event, both press and release, so the back key cannot
                // close the dialog.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Views are looked up here rather than in bindViews, which is empty.
        tipsText = findViewById(R.id.tv_tips);
        openText = findViewById(R.id.tv_open);
        cancelText = findViewById(R.id.ctv_cancel);

        // A null or empty message keeps the layout's default tip text.
        if (!TextUtils.isEmpty(message)) {
            tipsText.setText(message);
        }
        openText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refuseCallback != null) {
                    refuseCallback.onConfer();
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onIgnore runs after any dismiss, whether or not the dialog was closed.
                if (!keepOnIgnore) {
                    dismiss();
                }
                if (refuseCallback != null) {
                    refuseCallback.onIgnore();
                }
            }
        });
    }

    public interface OnPermissionRefuseDialogCallback {
        void onConfer();

        void onIgnore();
    }
}
