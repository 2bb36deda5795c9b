package com.hz.task.sdk.adapter.rank;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Rows of a task rank: position, task, and what it pays. Hot and profit ranks differ in the figure shown.
 */
public abstract class TaskRankListAdapter extends AdRVAdapter<TaskRankListBean.TaskRankItemBean> {

    public TaskRankListAdapter(Activity activity) {
        super(activity, R.layout.layout_task_item);
    }

    @Override
    protected void convert(ViewHolder holder, TaskRankListBean.TaskRankItemBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_rank, String.valueOf(item.getRanking()));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getDescription());
        holder.setText(R.id.tv_reward, "+" + item.getShowAmount() + "元");
    }
}
