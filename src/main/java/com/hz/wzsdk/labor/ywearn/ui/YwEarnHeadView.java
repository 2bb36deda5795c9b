/*
 * Header view that shows the task the user is currently doing, with its icon, name, description
 * and reward, plus a button that reopens it. setGoingTask either fills these views and stores the
 * task, or, given null, clears the stored task and hides the block. The button handler reads the
 * stored task, so a tap after clearing does nothing.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

public class YwEarnHeadView extends LinearLayout {
    private RelativeLayout goingMainLayout;

    private ImageView taskIcon;
    private TextView taskName;
    private RelativeLayout rlGoing;
    private TextView taskDesc;
    private TextView continueEarn;
    private MultipleTextView rewards;
    /**
     * The task shown; null whenever the block is hidden.
     */
    private YwEarnBean task;

    public YwEarnHeadView(Context context) {
        this(context, null);
    }

    public YwEarnHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the header layout into this view itself, so initViews can find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_yw_list_header, this);
        initViews();
    }

    private void initViews() {
        taskIcon = findViewById(R.id.iv_task_icon);
        taskName = findViewById(R.id.tv_task_name);
        taskDesc = findViewById(R.id.tv_task_desc);
        continueEarn = findViewById(R.id.tv_continue_earn);
        rewards = findViewById(R.id.tv_rewards);
        rlGoing = findViewById(R.id.rl_going);
        goingMainLayout = findViewById(R.id.rl_going_main);

        continueEarn.setOnClickListener(this::openTask);
    }

    private void openTask(View view) {
        if (task != null) {
            // Opens the stored task the same way a list item tap in YwEarnFragment does.
            YwSDK_WebActivity.open(getContext(), String.valueOf(task.getTaskId()), task.getDetailType());
        }
    }

    public void setGoingTask(YwEarnBean task) {
        if (task != null) {
            this.task = task;
            goingMainLayout.setVisibility(VISIBLE);
            GlideUtils.with(getContext(), task.getAppIcon(), taskIcon,getContext().getResources().getDimensionPixelOffset(R.dimen.dp_9));
            taskName.setText(task.getAdName());
            taskDesc.setText(task.getTaskDescription());

            String userCurrency = task.getUserCurrency();
            // Drops .00 from the reward text: 12.00 shows as 12, while 12.50 is left as it is.
            if (!TextUtils.isEmpty(userCurrency) && userCurrency.contains(".00")) {
                userCurrency = userCurrency.replace(".00", "");
            }
            rewards.setContentText(userCurrency);
            rewards.setSuffixText(task.getCurrencyName());
        } else {
            this.task = null;
            goingMainLayout.setVisibility(GONE);
        }
    }
}
