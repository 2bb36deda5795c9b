/*
 * Explains the novice rules with either a caller-supplied text or, when none is given, two fixed
 * layouts. The choice is made once in bindViews from explainText. setExplainText therefore only
 * has an effect if it is called before the views are bound. An extra layout,
 * dialog_got_button_layout, is supplied through getExtraLayoutId, the same one
 * PlayingIncomeTipDialog uses.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class NoviceExplainDialog extends AdDialog {
    /**
     * Null and empty are treated alike by TextUtils.isEmpty. For example, "" shows defaultLayout1
     * and defaultLayout2 and hides ruleDescView.
     */
    private String explainText;
    private RelativeLayout defaultLayout1, defaultLayout2;
    private TextView ruleDescView;

    public NoviceExplainDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_novice_explain;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    @Override
    protected void bindViews() {
        defaultLayout1 = findViewById(R.id.rl_dialog_novice_explain_default1);
        defaultLayout2 = findViewById(R.id.rl_dialog_novice_explain_default2);
        ruleDescView = findViewById(R.id.tv_dialog_novice_explain_ruledesc);
        // Without a custom rule text, fall back to the default explanation layouts
        if (TextUtils.isEmpty(explainText)) {
            defaultLayout1.setVisibility(View.VISIBLE);
            defaultLayout2.setVisibility(View.VISIBLE);
            ruleDescView.setVisibility(View.GONE);
        } else {
            defaultLayout1.setVisibility(View.GONE);
            defaultLayout2.setVisibility(View.GONE);
            ruleDescView.setVisibility(View.VISIBLE);
            ruleDescView.setText(explainText);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    /**
     * Unlike the countdown and close hooks, intervals are turned off for this dialog.
     */
    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

}
