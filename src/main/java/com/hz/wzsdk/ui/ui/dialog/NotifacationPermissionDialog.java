/*
 * Explains a notification permission and offers two buttons. The first button only dismisses. The
 * second requests the permission through PermissionHelper and dismisses once the request reports a
 * result. Both the granted and denied outcomes close the dialog, but only a grant shows a toast.
 * The buttons are looked up in bindViews and wired in initData, so bindViews has to run first.
 */
package com.hz.wzsdk.ui.ui.dialog;

import permission.request.PermissionApi.PermissionCallback;
import permission.request.PermissionApi.PermissionHelper;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

import java.util.List;

public class NotifacationPermissionDialog extends AdDialog {


    private TextView firstButton,secondButton;

    public NotifacationPermissionDialog(Activity activity) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85);
    }

    @Override
    protected void initData() {
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request uses the dialog's context. After this button is tapped, the dialog
                // stays open until onGranted or onDenied arrives, because back presses and outside
                // touches are disabled.
                PermissionHelper.with(getContext())
                        .permission("android.permission.NOTIFICATION_SERVICE")
                        .prepare()
                        .request(new PermissionCallback() {
                            @Override
                            public void onGranted(List<String> tag, boolean passed) {
                                ToastUtils.toast("获取成功");
                                dismiss();
                            }

                            @Override
                            public void onDenied(List<String> tag, boolean force) {
                                // A denial closes the dialog without any message, whatever the
                                // force flag holds.
                                dismiss();
                            }
                        });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_notifacation_permission;
    }

    @Override
    protected void bindViews() {
        firstButton = findViewById(R.id.dialog_not_btn1);
        secondButton = findViewById(R.id.dialog_not_btn2);
    }
}
