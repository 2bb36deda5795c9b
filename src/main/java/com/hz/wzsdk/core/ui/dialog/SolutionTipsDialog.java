/*
 * Displays an HTML-formatted solution message in a centered dialog that back press and outside
 * touches cannot close, leaving the OK button's dismiss as the exit provided in this class.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;

public class SolutionTipsDialog extends AdDialog {
    private ShapeTextView solutionView, okView;
    private String solutionHtml;

    public SolutionTipsDialog(Activity activity, String solutionHtml) {
        super(activity);
        this.solutionHtml = solutionHtml;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initData() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_solution_tips;
    }

    @Override
    protected void bindViews() {
        solutionView = findViewById(R.id.stv_solution);
        okView = findViewById(R.id.stv_ok);
        // Html.fromHtml renders the markup, so tags in the string become styled text rather than
        // appearing literally.
        solutionView.setText(Html.fromHtml(solutionHtml));
    }

    /**
     * All three AdDialog feature flags return false for this plain informational dialog.
     */
    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }
}
