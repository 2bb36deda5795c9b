package com.hz.task.sdk.adapter.rank;

import android.app.Activity;

import com.hz.task.sdk.R;
import com.hz.task.sdk.bean.rank.TaskRankListBean;

/**
 * Profit rank: the row shows how many users took part instead of the description.
 */
public class TaskProfitRankAdapter extends TaskRankListAdapter {

    public TaskProfitRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void convert(ViewHolder holder, TaskRankListBean.TaskRankItemBean item, int position) {
        super.convert(holder, item, position);
        holder.setText(R.id.tv_desc, item.getTotalShowPlayNum() + "人已赚");
    }
}
