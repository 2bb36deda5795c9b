/*
 * Shows a centered success notice that the user cannot cancel, with the title and tip text given
 * to the constructor. Besides its main layout, it supplies dialog_got_button_layout as the extra
 * layout. It attaches no click handlers and takes no listener.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class CommonSuccessTipsDialog extends AdDialog {
    private String title;
    private String tips;

    private TextView titleText;
    private TextView tipsText;

    public CommonSuccessTipsDialog(Activity activity, String title, String tips) {
        super(activity);
        this.title = title;
        this.tips = tips;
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
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_success_tips;
    }

    /**
     * CommonFailTipsDialog keeps its button in its own layout and wires it in bindViews. This
     * dialog instead names a separate extra layout here.
     */
    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void bindViews() {
        titleText = findViewById(R.id.tv_title);
        tipsText = findViewById(R.id.tv_tips);
        titleText.setText(title);
        tipsText.setText(tips);
    }

    @Override
    protected void initData() {
    }
}
