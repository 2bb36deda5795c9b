/*
 * Shows a non-cancelable dialog with a Glide-loaded background image and a tip naming a word to
 * tap. Taps on the image are reported to a RobotCheckListener as ACTION_DOWN coordinates. The
 * close icon opens a TipsDialog, and only its left button closes this dialog and calls
 * onCloseConfirmed. The constructor stores the image and word. onCreate runs when the dialog is
 * first created or shown, and it looks up the views, fills them and binds listeners.
 */
package com.hz.ad.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hz.ad.sdk.R;

public class RobotCheckDialog extends Dialog {
    private Activity activity;
    private ImageView backgroundView;
    private ImageView closeView;
    /**
     * Optional: every callback checks it for null, so events that arrive before setListener are
     * dropped.
     */
    private RobotCheckDialog.RobotCheckListener listener;
    private TextView tipsView;
    /**
     * Constructor inputs are kept until onCreate, the first point where the views exist to receive
     * them.
     */
    private String backImage;
    private String word;

    public RobotCheckDialog(@NonNull Activity activity, String backimage, String word) {
        super(activity, R.style.dialog_style);
        this.activity = activity;
        this.backImage = backimage;
        this.word = word;
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every back event is consumed, so back never closes this dialog.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        this.setContentView(R.layout.dialog_robot_check);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // Touches outside the window pass to windows behind it. This assignment replaces all
        // existing flags.
        attributes.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.getWindow().setAttributes(attributes);
    }

    /**
     * The left button confirms: it dismisses both dialogs and notifies the listener. The right
     * button only closes the prompt, leaving the check dialog open for another tap.
     */
    private void confirmClose() {
        final TipsDialog tipsDialog = new TipsDialog(this.activity, "提示", "您是否确认关闭,关闭将获取不到此广告的奖励哦!", "确认", "取消");
        tipsDialog.setClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onRightClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                tipsDialog.dismiss();
                RobotCheckDialog.this.dismiss();
                if (RobotCheckDialog.this.listener != null) {
                    RobotCheckDialog.this.listener.onCloseConfirmed();
                }

            }
        });
        tipsDialog.show();
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void bindListeners() {
        this.backgroundView.setClickable(true);
        this.backgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN, so one position is reported per tap. Returning true consumes
                // the whole gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN && RobotCheckDialog.this.listener != null) {
                    RobotCheckDialog.this.listener.onTouchPosition(event.getX(), event.getY());
                }

                return true;
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RobotCheckDialog.this.confirmClose();
            }
        });
    }

    /**
     * Replaces the image and tip after the dialog exists. backgroundView and tipsView are set only
     * in onCreate, so this must run after that, or they are still null.
     */
    public void bindContent(String backimage, String word) {
        Glide.with(this.getContext()).load(backimage).into(this.backgroundView);
        String tips = "请点击\"" + word + "\"字，获得此广告";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString tipsText = new SpannableString(tips);
        SpannableString rewardText = new SpannableString("奖励");
        ForegroundColorSpan tipsSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        ForegroundColorSpan rewardSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        // Indices 3 to 5 are colored. For a one-character word X the tip starts 请点击"X", so the
        // opening quote, X and the closing quote take the span.
        tipsText.setSpan(tipsSpan, 3, 6, 18);
        builder.append(tipsText);
        // The appended 奖励 is colored in full, so the displayed text is the tip followed by two
        // highlighted characters.
        rewardText.setSpan(rewardSpan, 0, 2, 18);
        builder.append(rewardText);
        this.tipsView.setText(builder);
    }

    public void setListener(RobotCheckDialog.RobotCheckListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.backgroundView = (ImageView) this.findViewById(R.id.iv_check_bg);
        this.closeView = (ImageView) this.findViewById(R.id.iv_close);
        this.tipsView = (TextView) this.findViewById(R.id.tv_check_tips);
        // Builds the same content as bindContent, from the values the constructor stored.
        Glide.with(this.getContext()).load(this.backImage).into(this.backgroundView);
        String tips = "请点击\"" + this.word + "\"字，获得此广告";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString tipsText = new SpannableString(tips);
        SpannableString rewardText = new SpannableString("奖励");
        ForegroundColorSpan tipsSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        ForegroundColorSpan rewardSpan = new ForegroundColorSpan(Color.parseColor("#FA3831"));
        tipsText.setSpan(tipsSpan, 3, 6, 18);
        builder.append(tipsText);
        rewardText.setSpan(rewardSpan, 0, 2, 18);
        builder.append(rewardText);
        this.tipsView.setText(builder);
        // Listeners are bound last, after findViewById has filled the fields they use.
        this.bindListeners();
    }

    /**
     * Implemented by the caller: it receives tap coordinates relative to backgroundView, and the
     * confirmed close.
     */
    public interface RobotCheckListener {
        void onTouchPosition(float x, float y);

        void onCloseConfirmed();
    }
}
