/*
 * Shows a centred, non-cancelable result dialog with a title and description and no ad or timer
 * logic. Once the views are bound, the caller switches it to a prize message with showResult or to
 * a no-result message with showNoResult; both reveal the close container. hasResult records which
 * one was shown last.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class TestResultDialog extends AdDialog {

    private boolean hasResult;
    private TextView tvTitle;
    private TextView tvDesc;
    private String titleText;
    private String descText;
    private MultipleTextView resultView;

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lucky_test_result;
    }

    /**
     * Disables back and outside-tap dismissal and shows the dialog at once; the result view stays
     * as the layout defines it until showResult or showNoResult is called.
     */
    public TestResultDialog(Activity context, String title, String desc) {
        super(context, 0L);
        titleText = title;
        descText = desc;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    /**
     * With name "A" and amount "2" the result reads "A，获得", "2", "元"; an empty name uses the fixed
     * congratulation prefix instead.
     */
    public void showResult(String producdName, String amount) {
        hasResult = true;
        resultView.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(producdName)) {
            resultView.setPrefixText(producdName + "，获得");
        } else {
            resultView.setPrefixText("恭喜获得");
        }
        resultView.setContentText(amount);
        resultView.setSuffixText("元");
        closeContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected void initData() {
    }

    /**
     * Replaces the description with the no-result message and clears the amount and suffix left
     * from any earlier showResult.
     */
    public void showNoResult() {
        hasResult = false;
        resultView.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.GONE);
        resultView.setPrefixText("暂无测试结果，请稍后再试。");
        resultView.setContentText("");
        resultView.setSuffixText("");
        closeContainer.setVisibility(View.VISIBLE);
    }

    public boolean isResultShown() {
        return hasResult;
    }

    @Override
    protected void bindViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvDesc = findViewById(R.id.tv_desc);
        resultView = findViewById(R.id.tv_result);

        tvTitle.setText(titleText);
        tvDesc.setText(descText);
    }
}
