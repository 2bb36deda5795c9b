/*
 * Shows a centered failure notice that the user cannot cancel, with a title, tip text and button
 * label supplied by the caller. The confirm button and the back view run the same handler. Each
 * handler ignores a fast repeated tap, dismisses the dialog, then calls onAction if a listener is
 * set. The listener is read at click time, so setActionListener also takes effect when it is
 * called after construction.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CommonFailTipsDialog extends AdDialog {
    private View backView;

    private String title;
    private String tips;
    private String buttonText;

    private TextView titleText;
    private TextView tipsText;
    private TextView confirmButton;
    /**
     * This listener is optional. While it is null, both buttons only dismiss the dialog.
     */
    private ActionListener actionListener;

    public CommonFailTipsDialog(Activity activity, String title, String tips, String buttonText) {
        super(activity);
        this.title = title;
        this.tips = tips;
        this.buttonText = buttonText;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85D);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        // This returns false, while CancelCollectDialog and CopyUrlDialog return true.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_fail_tips;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void bindViews() {
        titleText = findViewById(R.id.tv_title);
        tipsText = findViewById(R.id.tv_tips);
        confirmButton = findViewById(R.id.tv_get);
        backView = findViewById(R.id.iv_back);
        titleText.setText(title);
        tipsText.setText(tips);
        // Concatenating with an empty string turns a null buttonText into the text null, instead
        // of passing null to setText.
        confirmButton.setText(buttonText + "");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that counts as a fast double click is dropped, with no dismiss and no
                // callback.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                // dismiss is called before the callback, so onAction runs after the dialog has
                // been told to close.
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                dismiss();
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    public interface ActionListener {
        void onAction();
    }
}
