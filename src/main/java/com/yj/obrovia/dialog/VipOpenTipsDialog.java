/*
 * Shows how much membership time is left and counts it down once per second with a CountDownTimer.
 * When the countdown reaches zero, the dialog closes itself and opens VipOverDueTipsDialog,
 * passing on the submit listener stored by addDialogSubmitCListener. Any dismissal cancels the
 * running timer, so closing early stops the countdown and no expiry dialog appears. Time is given
 * either as remaining seconds or as an end timestamp in seconds.
 */
package com.yj.obrovia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.obrovia.R;
import com.yj.obrovia.core.annotation.Keep;
import com.yj.obrovia.core.utils.DateUtils;
import com.yj.obrovia.core.utils.DeviceUtils;

/**
 * 会员剩余时长提示，倒计时结束后弹出会员过期提示
 */
public class VipOpenTipsDialog extends AlertDialog {
    private Context mContext;
    private TextView tvTips;
    private CountDownTimer timer;
    /**
     * Not called here; it is read when the countdown finishes and passed to the expiry dialog, so
     * it only has to be set before then.
     */
    private VipOverDueTipsDialog.OverdueSubmitListener listener;
    public VipOpenTipsDialog(Context context) {
        super(context, R.style.transparent_dialog);
        mContext = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.zb_aso_dialog_viptips_1, null);
        this.setCanceledOnTouchOutside(true);
        this.setView(dialogView);
        dialogView.findViewById(R.id.btn_go).setOnClickListener(v -> onGoClick(v));
        dialogView.findViewById(R.id.btn_dismiss).setOnClickListener(v -> onDismissClick(v));
        tvTips = dialogView.findViewById(R.id.tv_tips);
        // Without this cancel, the timer would keep ticking after the dialog closes and later open
        // the expiry dialog anyway.
        setOnDismissListener(dialog -> cancelTimerOnDismiss(dialog));
    }

    private void onGoClick(View v) {
        dismiss();
    }

    @Keep
    public static VipOpenTipsDialog builder(Context context) {
        return new VipOpenTipsDialog(context);
    }

    private void cancelTimerOnDismiss(DialogInterface dialog) {
        if(timer != null) {
            timer.cancel();
        }
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    public VipOpenTipsDialog addDialogSubmitCListener(VipOverDueTipsDialog.OverdueSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 剩余秒数
     */
    public VipOpenTipsDialog addTimeTips(int count) {
        Log.e("addTimeTips--->", "" + System.currentTimeMillis());
        // The text is set once right away, so a count of zero or less still shows a value even
        // though no timer starts.
        tvTips.setText("会员剩余时长："+DateUtils.getNumberTime(String.valueOf(count),DateUtils.FormatType.dd天HHmmss));
        if(count > 0) {
            // count * 1000L is computed as a long: 3,000,000 seconds gives 3,000,000,000 ms, past
            // the int maximum of 2,147,483,647.
            timer = new CountDownTimer(count * 1000L, 1000) {
                @Override
                public void onTick(long l) {
                    // l is the remaining milliseconds, and integer division truncates, so 59,999
                    // ms shows as 59 seconds.
                    tvTips.setText("会员剩余时长："+DateUtils.getNumberTime(String.valueOf(l / 1000),DateUtils.FormatType.dd天HHmmss));
                }
                @Override
                public void onFinish() {
                    dismiss();
                    VipOverDueTipsDialog.builder(mContext)
                            .addSubmitListener(listener)
                            .show();
                }
            };
            timer.start();
        }
        return this;
    }
    /**
     * 到期时间戳（秒）
     */
    public VipOpenTipsDialog addTimeTips(String endTime) {
        // endTime is parsed as seconds and turned into milliseconds before the current time is
        // subtracted; an end 90 seconds from now gives about 90,000 ms. A non-numeric string makes
        // Long.parseLong throw NumberFormatException.
        long count = Long.parseLong(endTime) * 1000 - System.currentTimeMillis();
        Log.e("addTimeTips--->", "" + System.currentTimeMillis());
        tvTips.setText("会员剩余时长："+DateUtils.getNumberTime(String.valueOf(count / 1000),DateUtils.FormatType.dd天HHmmss));
        if(count > 0) {
            timer = new CountDownTimer(count, 1000) {
                @Override
                public void onTick(long l) {
                    tvTips.setText("会员剩余时长："+DateUtils.getNumberTime(String.valueOf((long)l / 1000),DateUtils.FormatType.dd天HHmmss));
                }
                @Override
                public void onFinish() {
                    dismiss();
                    VipOverDueTipsDialog.builder(mContext)
                            .addSubmitListener(listener)
                            .show();
                }
            };
            timer.start();
        }
        return this;
    }


    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface ExpireListener {
        void onExpire();
    }
}
