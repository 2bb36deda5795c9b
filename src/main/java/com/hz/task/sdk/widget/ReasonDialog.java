package com.hz.task.sdk.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * Modal dialog, centered and shown from its constructor, that shows a reason text and one button
 * chosen by type. With type 1 only cancle_btn shows, labelled to resubmit, and it dismisses the
 * dialog and calls the callback's confirm. With any other type only confirm_btn shows, labelled as
 * an acknowledgement, and it only dismisses. Back presses and outside touches do not close it.
 */
public class ReasonDialog extends AdDialog {
    private TextView confirmBtn;
    private TextView cancelBtn;
    private ReasonCallback callback;
    private int type;
    private String reason;
    private TextView contentText;

    public ReasonDialog(Activity activity, int type, String reason, ReasonCallback callback) {
        super(activity);
        this.callback = callback;
        this.type = type;
        this.reason = reason;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85F);
    }
    /**
     * Dismisses first, then tells the callback.
     */
    private void onConfirmClick(View view) {
        dismiss();
        callback.confirm();
    }


    private void onDismissClick(View view) {
        dismiss();
    }

    @Override
    protected void initData() {
        // The ids are crossed: confirm_btn only dismisses, while cancle_btn is the button that
        // calls callback.confirm().
        confirmBtn.setOnClickListener(v -> onDismissClick(v));
        cancelBtn.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reason;
    }

    @Override
    protected void bindViews() {
        confirmBtn =  findViewById(R.id.confirm_btn);
        cancelBtn = findViewById(R.id.cancle_btn);
        contentText = findViewById(R.id.content);
        // A null or empty reason shows blank text.
        if (TextUtils.isEmpty(reason)) {
            contentText.setText("");
        } else {
            contentText.setText(reason);
        }
        if (type == 1) {
            confirmBtn.setVisibility(View.GONE);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText("重新提交");
            confirmBtn.setText("取消");
        } else {
            confirmBtn.setVisibility(View.VISIBLE);
            cancelBtn.setVisibility(View.GONE);
            confirmBtn.setText("好的");
        }
    }


    public interface ReasonCallback {
        void confirm();
    }
}
