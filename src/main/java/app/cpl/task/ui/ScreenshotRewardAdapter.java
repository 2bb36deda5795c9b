/*
 * Shows the reward steps of a CPL task in a RecyclerView, reading the step list and the task's
 * expired flag directly from the details activity that owns the adapter. Each row shows a
 * one-based step number, title, subtitle and reward. A finished step dims the row, an expired task
 * dims it and shows a gray button, and otherwise the subtitle becomes an active button that shows
 * a hint.
 */
package app.cpl.task.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskCplBean;

public class ScreenshotRewardAdapter extends RecyclerView.Adapter {
    public final CPLTaskDetailsActivity activity;

    public ScreenshotRewardAdapter(CPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.cplTaskList == null ? 0 : activity.cplTaskList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CPLTaskDetailsActivity.RewardViewHolder viewHolder = (CPLTaskDetailsActivity.RewardViewHolder) holder;
        ScreenshotTaskCplBean cplBean = activity.cplTaskList.get(position);
        // Numbering is one-based, so position 0 shows "1".
        viewHolder.serialNumberText.setText((position + 1) + "");
        viewHolder.itemTitleText.setText(cplBean.title);
        viewHolder.subTitleText.setText(cplBean.sub_title);
        viewHolder.rewardText.setText(cplBean.reward);

        // Alpha and click state are reset first because holders are recycled, so a row reused from
        // a dimmed or clickable step would otherwise keep that state.
        viewHolder.rootLayout.setAlpha(1f);
        viewHolder.subTitleText.setOnClickListener(null);
        viewHolder.subTitleText.setClickable(false);
        // Received, pending-reward and under-review steps are dimmed and get no listener, whether
        // or not the task has expired.
        if (cplBean.isReceivedStatus() || cplBean.isPendingRewardState() || cplBean.isExamineStatus()) {
            viewHolder.rootLayout.setAlpha(0.5f);
            viewHolder.subTitleText.setBackgroundResource(R.drawable.obrevel_transparency_drawable);
            viewHolder.subTitleText.setTextColor(Color.parseColor("#999999"));
        } else {
            // 未开始 进行中(未领取) 这两种状态 可点击
            if (activity.presenter.dataSource.task.expired) {
                viewHolder.rootLayout.setAlpha(0.5f);
                viewHolder.subTitleText.setBackgroundResource(R.drawable.game_cpl_leveling_title_gray);
                viewHolder.subTitleText.setTextColor(Color.WHITE);
            } else {
                viewHolder.subTitleText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.subTitleText.setBackgroundResource(R.drawable.game_cpl_leveling_title_pressed);
                viewHolder.subTitleText.setOnClickListener(new TaskStepClickListener(viewHolder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the SDK's application context rather than the parent's
        // context.
        View view = LayoutInflater.from(((SdkConfig2) ApiClient.instance).application)
                .inflate(R.layout.obrevel_cpl_task_reward_item, parent, false);
        // RewardViewHolder is an inner class, so it needs the activity instance.
        return activity.new RewardViewHolder(view);
    }
}
