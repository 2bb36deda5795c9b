/*
 * Shows a centred, non-cancelable permission request placed a little below centre and forwards its
 * agree and close buttons to an OnPermissionCallback. Neither button dismisses the dialog, so the
 * callback's owner decides when it closes.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.hz.wzsdk.core.R;

/**
 * 权限弹窗
 */
public class PermissionDialog extends AdDialog {

    private OnPermissionCallback permissionCallback;

    public PermissionDialog(Activity activity, OnPermissionCallback callback) {
        super(activity, 0L);
        this.permissionCallback = callback;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        // The current window attributes are copied before y is changed, so the existing layout
        // settings are kept and only the vertical offset changes. With centre gravity, the 30 dp
        // offset moves the dialog down.
        WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
        attr.copyFrom(getWindow().getAttributes());
        attr.y = activity.getResources().getDimensionPixelSize(R.dimen.dp_30);
        getWindow().setAttributes(attr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_permission_dialog;
    }

    @Override
    protected void bindViews() {
        Button tvAgree = findViewById(R.id.btn_agree);
        // closeButton comes from the base dialog. A null callback leaves both buttons doing
        // nothing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionCallback != null) {
                    permissionCallback.onCancel();
                }
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (permissionCallback != null) {
                    permissionCallback.onOk();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    /**
     * onOk is called for the agree button and onCancel for the close button, once per tap and with
     * no fast-click guard.
     */
    public interface OnPermissionCallback {
        /**
         * 同意
         */
        void onOk();

        /**
         * 拒绝权限
         */
        void onCancel();
    }
}
