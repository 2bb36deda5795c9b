/*
 * Shows an anti-fraud tip banner in one of five layouts picked by the ftv_type attribute. Tapping
 * the banner opens a tips dialog, and an optional close icon hides the banner. The constructor
 * inflates the layout before calling initViews, because initViews looks up the close icon among
 * the inflated children.
 */
package com.hz.wzsdk.core.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.dialog.FraudTipsDialog;

public class FraudTipsView extends LinearLayout {

    /**
     * Created on the first tap and reused afterwards.
     */
    private FraudTipsDialog dialog;
    private ImageView closeIcon;

    public FraudTipsView(Context context) {
        this(context, null);
    }

    public FraudTipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FraudTipsView);
        // Defaults to 1. Values other than 1 to 5 inflate nothing and leave an empty layout, so
        // the close icon lookup returns null.
        int type = typedArray.getInt(R.styleable.FraudTipsView_ftv_type, 1);
        typedArray.recycle();

        switch (type) {
            case 1:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud, this);
                break;
            case 2:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud2, this);
                break;
            case 3:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud3, this);
                break;
            case 4:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud4, this);
                break;
            case 5:
                LayoutInflater.from(context).inflate(R.layout.layout_tips_fraud5, this);
                break;
        }

        initViews();
    }

    private void initViews() {
        closeIcon = findViewById(R.id.iv_close);

        // A tap on the banner opens the dialog, with rapid repeat taps ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                showDialog();
            }
        });

        // findViewById returns null when the inflated layout has no iv_close, and the banner then
        // has no close control.
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides only this banner and leaves the dialog field untouched.
                    setVisibility(GONE);
                }
            });
        }
    }

    private void showDialog() {
        // The context is cast to Activity to host the dialog. The isShowing check keeps a second
        // tap from showing an already open dialog again.
        if (dialog == null) {
            dialog = new FraudTipsDialog((Activity) getContext());
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
