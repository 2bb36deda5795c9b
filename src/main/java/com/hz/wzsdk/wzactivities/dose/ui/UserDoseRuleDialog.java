/*
 * Displays rules given as an HTML string inside a modal dialog centered at 0.85 of the width, with
 * the base class countdown, intervals and close view enabled. bindViews parses the string with
 * Html.fromHtml into the content view. For a null or empty string the text view keeps whatever
 * text the layout defines.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseRuleDialog extends AdDialog {

    private Activity activity;

    private String ruleHtml;

    public UserDoseRuleDialog(Activity activity, String ruleStr) {
        super(activity);
        this.activity = activity;
        // Kept as raw HTML until bindViews, where it is parsed.
        this.ruleHtml = ruleStr;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_rule;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected void bindViews() {
        TextView contentTextView = findViewById(R.id.tv_content);

        // 解析 HTML 规则文本
        if (!TextUtils.isEmpty(ruleHtml)) {
            contentTextView.setText(Html.fromHtml(ruleHtml));
        }

    }

    @Override
    protected void initData() {

    }

}
