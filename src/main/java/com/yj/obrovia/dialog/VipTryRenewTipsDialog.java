/*
 * Shows a fixed HTML notice in a 300 dp wide dialog whose two buttons both only dismiss it. An
 * optional RenewDismissListener added through addDismissListener tells the caller the dialog was
 * closed by any path. The builder-style methods return the same instance so calls can be chained
 * before show.
 */
package com.yj.obrovia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.obrovia.R;
import com.yj.obrovia.core.annotation.Keep;
import com.yj.obrovia.core.utils.DeviceUtils;

public class VipTryRenewTipsDialog extends AlertDialog {
    private Context mContext;
    private VipOverDueTipsDialog.OverdueSubmitListener listener;
    public VipTryRenewTipsDialog(Context context) {
        super(context, R.style.transparent_dialog);
        mContext = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.zb_aso_dialog_viptips_renew, null);
        this.setCanceledOnTouchOutside(true);
        this.setView(dialogView);
        dialogView.findViewById(R.id.btnIknow).setOnClickListener(v -> onIknowClick(v));
        dialogView.findViewById(R.id.btn_dismiss).setOnClickListener(v -> onDismissClick(v));
        TextView tv_tips = dialogView.findViewById(R.id.tv_tips);
        // The text is hard-coded, and Html.fromHtml turns its font tags into coloured spans.
        tv_tips.setText(Html.fromHtml("当前已是<font color='#E4301E'>体验会员</font>，如开通<font color='#E4301E'>月卡会员</font>，两者时间将合并！"));
    }

    private void onIknowClick(View v) {
        dismiss();
    }

    @Keep
    public static VipTryRenewTipsDialog builder(Context context) {
        return new VipTryRenewTipsDialog(context);
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    /**
     * Stores the listener and returns this for chaining.
     */
    public VipTryRenewTipsDialog addDialogSubmitCListener(VipOverDueTipsDialog.OverdueSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    public VipTryRenewTipsDialog addDismissListener(RenewDismissListener listener) {
        // A null listener leaves any existing dismiss listener in place; otherwise it replaces it.
        // The new listener fires on every close, whether from either button, a touch outside or
        // the back key.
        if(listener != null)
            this.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismiss3();
                }
            });
        return this;
    }

    public interface RenewDismissListener {
        void onDismiss3();
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface RenewCallback {
        void onRenew();
    }
}
