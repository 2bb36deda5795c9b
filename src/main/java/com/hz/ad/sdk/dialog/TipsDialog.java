/*
 * Shows a modal dialog with a title, a message and up to two text buttons whose clicks are passed
 * to a ButtonClickListener. The constructor stores the texts and blocks outside taps and
 * cancelling. onCreate looks up the views, fills them, hides any button whose text is empty and
 * then wires the buttons. The click handlers only call the listener, so closing the dialog is left
 * to it.
 */
package com.hz.ad.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.ad.sdk.R;

public class TipsDialog extends Dialog {
    private TextView titleView;
    private TextView tipsView;
    private TextView leftButton;
    private TextView rightButton;
    private String title;
    private String tips;
    private String leftText;
    private String rightText;
    private ButtonClickListener clickListener;

    public interface ButtonClickListener {
        void onRightClick();

        void onLeftClick();
    }

    public TipsDialog(@NonNull Context context, String title, String tips, String leftText, String rightText) {
        super(context, R.style.dialog_style);
        this.title = title;
        this.tips = tips;
        this.leftText = leftText;
        this.rightText = rightText;
        // Darkens the content behind the dialog to 70 percent.
        getWindow().setDimAmount(0.7F);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Swallow the back key so the dialog can only be closed through its buttons
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                // Other keys fall through to the default key handling.
                return false;
            }
        });
        setContentView(R.layout.dialog_tips);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so it may be set before or after the
                // dialog is shown; when it is null, the click does nothing.
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);
        leftButton = findViewById(R.id.btn_left);
        rightButton = findViewById(R.id.btn_right);
        titleView.setText(this.title);
        tipsView.setText(this.tips);
        // TextUtils.isEmpty is true for both null and "", and GONE removes the button from the
        // layout, so it takes no space.
        if (TextUtils.isEmpty(this.leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(this.leftText);
        }
        if (TextUtils.isEmpty(this.rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(this.rightText);
        }
        // This has to follow the findViewById calls, because the button fields are null until
        // then.
        bindClickListeners();
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons ignore clicks.
     */
    public void setClickListener(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
