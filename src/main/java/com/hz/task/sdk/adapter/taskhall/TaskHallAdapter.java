package com.hz.task.sdk.adapter.taskhall;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Tasks of the task hall with their reward.
 */
public class TaskHallAdapter extends AdRVAdapter<YadListBean.ListDTO> {

    public TaskHallAdapter(Activity activity) {
        super(activity, R.layout.layout_task_item);
    }

    @Override
    protected void convert(ViewHolder holder, YadListBean.ListDTO item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_rank, "");
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getDescription());
        holder.setText(R.id.tv_reward, "+" + item.getShowAmount() + "元");
    }
}
