package com.hz.task.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

/**
 * Modal dialog, centered and shown from its constructor, which back presses and outside touches
 * cannot close. Confirm calls the callback's confirm and then dismisses; cancel dismisses and then
 * calls onAbandon. The callback must be non-null, since both buttons call it without a check.
 */
public class AbandonDialog extends AdDialog {
    private TextView confirmBtn;
    private TextView cancelBtn;
    private AbandonCallback callback;

    public AbandonDialog(Activity activity, AbandonCallback callback) {
        super(activity);
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85F);
    }
    private void onConfirmClick(View view) {
        callback.confirm();
        dismiss();
    }


    private void onCancelClick(View view) {
        dismiss();
        callback.onAbandon();
    }

    @Override
    protected void initData() {
        // The cancel button, id cancle_btn, is the one that leads to onAbandon.
        cancelBtn.setOnClickListener(v -> onCancelClick(v));
        confirmBtn.setOnClickListener(v -> onConfirmClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_abandon;
    }

    @Override
    protected void bindViews() {
        confirmBtn =  findViewById(R.id.confirm_btn);
        cancelBtn = findViewById(R.id.cancle_btn);
    }


    public interface AbandonCallback {
        void onAbandon();

        void confirm();
    }
}
