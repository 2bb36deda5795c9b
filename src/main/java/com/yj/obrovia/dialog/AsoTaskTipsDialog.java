/*
 * Shows a fixed tips layout in a dialog with a do-not-remind checkbox, a close button and a submit
 * button. The checkbox state is copied into the public isChecked field. The submit button gets a
 * click handler only once addSumitCListener is called. That handler saves the flag through
 * AppInfoManager when it is set, runs the caller's callback, then closes the dialog.
 */
package com.yj.obrovia.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.yj.obrovia.R;
import com.yj.obrovia.core.annotation.Keep;
import com.yj.obrovia.core.manager.AppInfoManager;
import com.yj.obrovia.core.utils.DeviceUtils;

public class AsoTaskTipsDialog extends AlertDialog {
    /**
     * Mirrors the checkbox: false until the user ticks it, and false again if they untick it.
     */
    public boolean isChecked = false;
    private AppCompatButton btnSubmit;

    public AsoTaskTipsDialog(Context context) {
        super(context, R.style.transparent_dialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.zb_aso_dialog_tasktips, null);
        this.setCanceledOnTouchOutside(true);
        this.setView(dialogView);
        btnSubmit = dialogView.findViewById(R.id.btnSumit);
        CheckBox checkBox = dialogView.findViewById(R.id.cb_is_not_hint);
        // The lambda's isChecked parameter shadows the field, and onNotHintChecked copies it into
        // the field.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onNotHintChecked(buttonView, isChecked));
        View dismiss = dialogView.findViewById(R.id.btn_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onNotHintChecked(CompoundButton buttonView, boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Keep
    public static AsoTaskTipsDialog builder(Context context) {
        return new AsoTaskTipsDialog(context);
    }

    /**
     * Replaces any earlier click handler on the submit button and returns this for chaining; a
     * null listener still gets the flag saved and the dialog closed.
     */
    public AsoTaskTipsDialog addSumitCListener(TipsSubmitListener listener) {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true value is written, so unticking never stores false back through
                // AppInfoManager.
                if (isChecked) {
                    AppInfoManager.INSTANCE.setAsoSubmitHint(isChecked);
                }
                if (listener != null) {
                    listener.onSubmit();
                }
                // Dismissal happens after the callback, so the callback runs while the dialog is
                // still showing.
                dismiss();
            }
        });
        return this;
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface TipsSubmitListener {
        void onSubmit();
    }
}
