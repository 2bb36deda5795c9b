/*
 * Dialog shown after a withdrawal request is submitted. initView shows the amount and the current
 * time, then starts a countdown that relabels the acknowledge button each second. Tapping the
 * button reports type 1 to the SubmitListener. When the countdown ends, the listener gets type 2
 * and the dialog dismisses itself. onStart stretches the base centered window to fill the screen.
 */
package app.sdk.feature.ui.dialog.impl;

import common.crash.core.util.device.screen.ScreenUtils;
import app.crash.time.DurationFormatter;
import app.sdk.dialog.base.CenteredDialogAlt;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.talbenia.kankanzhuan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 提现 提交后的
 */
public class WithdrawSubmittedDialog extends CenteredDialogAlt implements View.OnClickListener {

    /**
     * The constructor replaces this default with whatever it receives, even null.
     */
    public String amount = "0元";                  // 金额
    public Context context;
    public TextView amountText,                    // 金额TextView
            submittedTimeText,                      // 申请时间TextView
            knowButton;                             // 知道了按钮
    /**
     * Total countdown length. Change it before initView runs, because startCountDown reads it when
     * it builds the timer.
     */
    public long countDownMillis = 4000L;    // 倒计时毫秒数
    public CountDownTimer countDownTimer;          // 倒计时
    public SubmitListener listener;

    public WithdrawSubmittedDialog(@NonNull Context context, String amount) {
        super(context);
        this.context = context;
        this.amount = amount;
    }


    @Override
    public void initView() {
        submittedTimeText = findViewById(R.id.dialog_withdrawa_submitted_time);
        amountText = findViewById(R.id.dialog_withdrawa_submitted_amount);
        knowButton = findViewById(R.id.dialog_withdrawa_submitted_know_ed);
        knowButton.setOnClickListener(this::onClick);
        setCanceledOnTouchOutside(true);

        // 提现金额
        String amountStr = context.getResources().getString(R.string.str_withdraw_withdrawal_amount);
        amountText.setText(amountStr + amount);

        // 获取当前日期
        Date date = new Date();
        // The timestamp is taken when initView runs, on first show, in the device's default locale
        // and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = sdf.format(date);
        // 提现申请提交时间
        String timeStr = context.getResources().getString(R.string.str_withdraw_application_time);
        timeStr += dateStr;
        submittedTimeText.setText(timeStr);

        startCountDown();
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Cancelling first keeps a second call from leaving two timers that both relabel the
        // button and dismiss the dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // With 4000 ms and a 1000 ms interval, onTick fires about once a second as the remaining
        // time falls from about 4000 toward 0, then onFinish runs once.
        countDownTimer = new CountDownTimer(countDownMillis, 1000L) {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTick(long millisUntilFinished) {
                // The label is the acknowledge string followed by the remaining time in
                // parentheses, formatted by DurationFormatter with argument 2.
                String str = context.getResources().getString(R.string.str_withdraw_know_ed) + "(" + DurationFormatter.format(millisUntilFinished, 2) + ")";
                knowButton.setText(str);
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    // Type 2 means the wait ran out; the second argument is always 0 here.
                    listener.setItemOnClick(2, 0);
                }
                dismiss();
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.sdk_dialog_withdraw_submitted_layout, null, false);
        return R.layout.sdk_dialog_withdraw_submitted_layout;
    }

    @Override
    public void onClick(View v) {
        // This only notifies the listener with type 1. It neither dismisses the dialog nor stops
        // the countdown, so onFinish can still report type 2 later.
        if (v.getId() == R.id.dialog_withdrawa_submitted_know_ed) {
            if (listener != null) {
                listener.setItemOnClick(1, 0);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.screenWidth();
        params.height = ScreenUtils.screenHeight();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Replaces the width and height assigned above, so the window ends up at MATCH_PARENT in
        // both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    public interface SubmitListener {
        /*
            buttonType  按钮类型  1：知道了  2:等待提现时间到后
            id  预留字段
         */
        void setItemOnClick(int buttonType, Object id);
    }
}
