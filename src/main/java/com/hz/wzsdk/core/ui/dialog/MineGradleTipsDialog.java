/*
 * Displays caller-supplied HTML text in a non-cancelable centered dialog that adds the shared
 * button layout. The text is stored in the constructor and rendered in bindViews, and the base
 * hooks turn the countdown and close button on and intervals off.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.core.R;

public class MineGradleTipsDialog extends AdDialog {

    private TextView contentView;
    private String content;

    public MineGradleTipsDialog(Activity activity, String content) {
        super(activity);
        this.content = content;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_nodes_mine_gradle_tips;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected void bindViews() {
        contentView = findViewById(R.id.tv_content);
        // The content is parsed by Html.fromHtml, so tags such as line breaks or font colors are
        // styled, not shown as text; null or empty content leaves the layout's default text.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(Html.fromHtml(content));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

}
