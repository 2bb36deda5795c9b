/*
 * Draws a horizontal progress strip for a run of questions: one labelled dot per question in a
 * container, a background line inset at both ends, and a yellow bar whose width grows with the
 * number of finished questions. Each constructor inflates the same layout through init.
 * setProgress empties and rebuilds the row on every call, so it can be called again with new
 * counts.
 */
package com.obrevel.sdk.question_task;

import app.task.DisplayInfo;
import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrevel.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionProgressBarView extends FrameLayout {

    public ViewGroup bgLine;
    public ViewGroup progressContainer;
    public View yellowView;

    /**
     * Inflates with the application from ApiClient.instance rather than the constructor's context
     * and attaches the layout to this view. bgLine's parent must be a RelativeLayout for the cast
     * in setProgress to hold.
     */
    public final void init() {
        LayoutInflater.from(((SdkConfig2) ApiClient.instance).application).inflate(R.layout.obrevel_question_progress_bar, this, true);
        bgLine = findViewById(R.id.bg_line);
        progressContainer = findViewById(R.id.container_question_progress);
        yellowView = findViewById(R.id.view_bg_yellow);
    }

    public QuestionProgressBarView(Context context) {
        super(context);
        init();
    }

    public QuestionProgressBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionProgressBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * createTotal must be positive because it divides the 250dp width, and zero throws
     * ArithmeticException. For example, with dp(250F) = 500 px, dp(3f) = 6 px and createTotal 5,
     * each stage is 500 / 5 = 100 px wide and each side margin is 100 / 2 - 6 = 44 px.
     */
    public void setProgress(int createTotal, int finishTotal) {

        // inset the background line by half a stage width on each side
        ViewGroup.LayoutParams params = bgLine.getLayoutParams();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) params;
        int x = (DisplayInfo.getInstance().dp(250F)) / createTotal;
         x = x / 2 - DisplayInfo.getInstance().dp(3f);
        params1.setMargins(x, 0, x, 0);
        bgLine.setLayoutParams(params);

        // one stage per question
        List<RedPackageStage> list = new ArrayList<>();
        for (int i = 1; i <= createTotal; i++) {
            RedPackageStage stage = new RedPackageStage();
            stage.bottom = "第" + i + "题";
            list.add(stage);
        }


        // Old stage views are cleared first so that repeated calls don't stack rows.
        progressContainer.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            RedPackageStage stage = list.get(i);

            View layoutView = LayoutInflater.from(((SdkConfig2) ApiClient.instance).application).inflate(R.layout.obrevel_question_progress_bar_item, progressContainer, false);
            View oval = layoutView.findViewById(R.id.iv_spot);
            TextView bottomTv = layoutView.findViewById(R.id.ff);
            bottomTv.setText(stage.bottom);


            oval.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = yellowView.getLayoutParams();
            // Negative finish counts clamp to 0, and multiplying before dividing keeps integer
            // precision. With finishTotal 2, createTotal 5, dp(250F) = 500 and dp(6) = 12, the
            // width is 2 * 500 / 5 + 12 = 212 px. The value does not depend on i, so every pass
            // writes the same width.
            int num = finishTotal > 0 ? finishTotal : 0;
            int total = num * (DisplayInfo.getInstance().dp(250F)) / createTotal
                    + DisplayInfo.getInstance().dp(6);

            layoutParams.width = total;

            progressContainer.addView(layoutView);
        }

    }


}
