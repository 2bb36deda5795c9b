/*
 * Displays a centered red-envelope popup that cannot be cancelled by the back key or an outside
 * tap. Its open and close buttons each notify the optional TianJiangListener and then dismiss the
 * dialog. Views are looked up in bindViews, and click handlers are attached in initData, which
 * needs those views already assigned.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

/**
 * 天降红包
 */

public class WzTianJiangDialog extends AdDialog {

    private Activity activity;

    private WzTianJiangDialog.TianJiangListener listener;

    private TextView goldView;

    private ImageView openButton;
    private ImageView closeButton;

    public WzTianJiangDialog(Activity activity, WzTianJiangDialog.TianJiangListener listener) {
        super(activity);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.96);

        this.listener = listener;
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    private void onOpenClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onDialogDismiss();
        }
        dismiss();
    }


    @Override
    protected void initData() {
        closeButton.setOnClickListener(this::onCloseClick);
        openButton.setOnClickListener(this::onOpenClick);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_tianjiang_main;
    }

    @Override
    protected void bindViews() {
        closeButton = findViewById(R.id.iv_tianjiang_dialog_close);
        goldView = (TextView) findViewById(R.id.tv_dialog_tianjiang_gold);
        openButton = (ImageView) findViewById(R.id.iv_dialog_tianjiang_open);


    }

    /**
     * The countdown and the interval display are on, and the close button is hidden.
     */
    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    /**
     * onConfirm is called for the open button and onDialogDismiss for the close button.
     */
    public interface TianJiangListener {

        void onConfirm();

        void onDialogDismiss();
    }
}
