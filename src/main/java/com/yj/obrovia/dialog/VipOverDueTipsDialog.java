/*
 * Shows a membership-expired notice with a go button and a close button. The go button gets a
 * handler only from addSubmitListener, which runs the given callback and then closes the dialog;
 * the close button just dismisses.
 */
package com.yj.obrovia.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.yj.obrovia.R;
import com.yj.obrovia.core.annotation.Keep;
import com.yj.obrovia.core.utils.DeviceUtils;

public class VipOverDueTipsDialog extends AlertDialog {
    private Button btnGo;
    public VipOverDueTipsDialog(Context context) {
        super(context, R.style.transparent_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.zb_aso_dialog_vip_overdue, null);
        this.setCanceledOnTouchOutside(true);
        this.setView(dialogView);
        btnGo = dialogView.findViewById(R.id.btn_go);
        View btnClose = dialogView.findViewById(R.id.btn_dismiss);
        btnClose.setOnClickListener(v -> onDismissClick(v));
    }

    /**
     * A null listener is allowed, and the dialog then just closes.
     */
    private void onSubmitClick(OverdueSubmitListener submitListener, View v) {
        if(submitListener != null) {
            submitListener.onSubmit();
        }
        dismiss();
    }

    @Keep
    public static VipOverDueTipsDialog builder(Context context) {
        return new VipOverDueTipsDialog(context);
    }

    private void onDismissClick(View v) {
        dismiss();
    }
    public VipOverDueTipsDialog addSubmitListener(OverdueSubmitListener listener) {
        // The lambda captures listener, so calling this again replaces the earlier handler.
        btnGo.setOnClickListener(v -> onSubmitClick(listener, v));
        return this;
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shared callback type: VipOpenTipsDialog and VipTryRenewTipsDialog also declare their
     * listener fields with it.
     */
    public interface OverdueSubmitListener {
        void onSubmit();
    }
}
