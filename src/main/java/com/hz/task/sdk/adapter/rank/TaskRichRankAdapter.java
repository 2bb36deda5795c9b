package com.hz.task.sdk.adapter.rank;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Rows of the rich rank: position, user, tasks done and income.
 */
public class TaskRichRankAdapter extends AdRVAdapter<TaskRichListBean.TaskRichUserBean> {

    public TaskRichRankAdapter(Activity activity) {
        super(activity, R.layout.layout_task_item);
    }

    @Override
    protected void convert(ViewHolder holder, TaskRichListBean.TaskRichUserBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getAvatar(), icon);
        holder.setText(R.id.tv_rank, String.valueOf(item.getRanking()));
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_desc, "完成 " + item.getPlayNum() + " 个任务");
        holder.setText(R.id.tv_reward, item.getShowIncome());
    }
}
