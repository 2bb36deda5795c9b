package com.obrevel.sdk.screenshot_task;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;

/**
 * The steps of a screenshot task in a row: take the task, do it (open the app), upload the
 * screenshots, review, done. Steps up to the task's current one are highlighted.
 */
public class ScreenshotTaskProgress extends LinearLayout {
    static final String[] STEPS = {"接单", "做任务", "上传截图", "审核", "完成"};

    public ScreenshotTaskProgress(Context context) {
        super(context);
        init();
    }

    public ScreenshotTaskProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        setOrientation(HORIZONTAL);
        for (String step : STEPS) {
            TextView tv = new TextView(getContext());
            tv.setText(step);
            tv.setGravity(Gravity.CENTER);
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setStep(-1);
    }

    /** Index of the current step for the task's status. */
    public static int stepOf(ScreenshotTaskBean bean) {
        if (bean == null) return -1;
        if (bean.isSuccessStatus()) return 4;
        if (bean.isCheckPendingStatus()) return 3;
        if (bean.isGoingStatus() || bean.isReuploadStatus() || bean.isCheckFailStatus()) {
            return bean.haveLaunchedApp() ? 2 : 1;
        }
        return 0;
    }

    public void setBean(ScreenshotTaskBean bean) {
        setStep(stepOf(bean));
    }

    void setStep(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i <= current ? Color.parseColor("#FE6730") : Color.parseColor("#999999"));
        }
    }
}
