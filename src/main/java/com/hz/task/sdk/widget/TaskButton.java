package com.hz.task.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * Centered text button whose style and click action depend on whether a task's app is installed.
 * When the app is missing, it shows the earn-now style and opens the task detail screen for the
 * task id. When it is installed, it shows the continue-earn style and launches the app by package
 * name. The three-argument init adds an off-shelf state that takes priority over both.
 */
public class TaskButton extends AppCompatTextView {

    public TaskButton(@NonNull Context context) {
        super(context);
    }

    public TaskButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TaskButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The task id goes to the TASK_DETAILS route as a decimal string.
     */
    private void jumpToDetail(int taskId,View v) {
        QuickManager.INSTANCE.startWithAndroid(
                getContext(),
                "TASK_DETAILS",
                taskId + ""
        );
    }

    /**
     * Launches the installed app named by packageName.
     */
    private void onContinueClick(String packageName,View v) {
        AppLauncher.openApp(packageName,getContext());
    }

    public void init(String packageName,int taskId) {

        this.setGravity(Gravity.CENTER);
        // The install check runs only when init is called, so the style stays as it is until init
        // runs again, for example after the app is installed.
        if (!AppLauncher.isAppInstalled(packageName,getContext())) {
            this.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg5));
            this.setText(ResUtils.getString(R.string.hzwz_text_earn_now));
            this.setTextColor(ResUtils.getColor(R.color.hzwz_color_fd62));
            this.setOnClickListener(v -> jumpToDetail(taskId,v));
        } else {
            this.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg4));
            this.setText(ResUtils.getString(R.string.hzwz_text_continue_earn));
            this.setTextColor(ResUtils.getColor(R.color.hzwz_color_ffff));
            this.setOnClickListener(v -> onContinueClick(packageName,v));
        }
    }

    /**
     * isDown takes priority and shows the off-shelf style. It clears the click listener, so no
     * listener from an earlier init stays attached.
     */
    public void init(String packageName, int taskId, boolean isDown) {
        this.setGravity(Gravity.CENTER);
        if(isDown){
            this.setText("已下架");
            this.setBackground(ResUtils.getDrawable(R.drawable.shape_common_button_r14_bg7));
            this.setTextColor(ResUtils.getColor(R.color.hzwz_color_cccc));
            this.setOnClickListener(null);
        } else {
            // Not off-shelf, so the install check picks the style and sets a fresh click listener.
            init(packageName, taskId);
        }

    }
}
