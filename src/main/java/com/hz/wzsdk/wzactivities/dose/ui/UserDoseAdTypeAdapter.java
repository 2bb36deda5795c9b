/*
 * Binds one ad-task configuration to each RecyclerView row: the task name, the guaranteed amount,
 * today's amount and count, an optional stage progress track, and an action button driven by a
 * looping countdown.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;

public class UserDoseAdTypeAdapter extends RVAdapter<UserDoseConfigBean.ConfigBean> {

    private Activity activity;
    public UserDoseAdTypeAdapter(Activity mActivity) {
        super(R.layout.layout_item_user_dose_adtype);
        this.activity = mActivity;
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, UserDoseConfigBean.ConfigBean item, int position) {

        TextView taskTitle = holder.itemView.findViewById(R.id.tv_title_reward);//任务名称
        TextView taskMaxContent = holder.itemView.findViewById(R.id.tv_amount_reward);//阶段任务最高金额
        MultipleTextView todayContent = holder.itemView.findViewById(R.id.mtv_today_amount_reward);//今日任务金额
        TextView todayNum = holder.itemView.findViewById(R.id.tv_today_count_reward);//今日任务次数
        EasyTaskProgressView progressView = holder.itemView.findViewById(R.id.task_progress_view_reward);//任务进度条
        TextView watchAd = holder.itemView.findViewById(R.id.tv_watch_ad_reward);//去完成


        // A null item or an activityStatus of 2 returns after the row's views are cleared, so a
        // recycled row shows nothing from the previous binding.
        taskTitle.setText("");
        taskMaxContent.setText("");
        todayNum.setText("");
        todayContent.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        watchAd.setVisibility(View.GONE);
        if (item == null) {
            return;
        }

        if (item.getActivityStatus() == 2) {
            return;
        }

        todayContent.setVisibility(View.VISIBLE);
        watchAd.setVisibility(View.VISIBLE);
        todayContent.setContentText(item.getTodayReward());//今日金额

        // The track is rebuilt through rebuildItems on every bind, because a recycled row may
        // still hold another item's stages.
        if (item.getRewardList() != null && item.getRewardList().size() > 0) {
            progressView.setVisibility(View.VISIBLE);
            progressView.rebuildItems(item.getRewardList());
        } else {
            progressView.setVisibility(View.GONE);
        }

        taskTitle.setText(item.getTaskName());
        taskMaxContent.setText("必得 " + item.getTotalReward() + " 元");
        // Today's count shows as finished over total, for example 3/10.
        todayNum.setText(item.getFinishNum() + "/" + item.getTotalNum());

        // adType chooses the countdown key, the label and the interval. Types 1, 2 and 5 all use
        // the key "userdose" with QuickManager's interval. Types 4 and 6 append the type to the
        // key, giving "userdose4" or "userdose6", with a fixed 30-second interval. Any other type
        // starts no countdown here.
        switch (item.getAdType()) {
            case 1:
            case 2:
                CountdownTextManager.getInstance().startLoopCountdownWithInterval(watchAd, "userdose", "看视频寻宝", QuickManager.INSTANCE.getIntervalTime());
                break;
            case 4:
            case 6:
                CountdownTextManager.getInstance().startLoopCountdownWithInterval(watchAd, "userdose" + item.getAdType(), "去寻宝", 30 * 1000L);
                break;
            case 5:
                CountdownTextManager.getInstance().startLoopCountdownWithInterval(watchAd, "userdose", "去寻宝", QuickManager.INSTANCE.getIntervalTime());
                break;
        }
    }
}
