/*
 * Binds each HstTaskBean to one row of layout_hst_task_list_item: task name, icon loaded through
 * GlideUtils, total reward, show count, a "+"-prefixed reward amount and the remaining count. The
 * divider under the row is hidden on the last row only.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskBean;

public class HstTaskListAdapter extends RVAdapter<HstTaskBean> {
    public HstTaskListAdapter() {
        super(R.layout.layout_hst_task_list_item);
    }

    @Override
    protected void convert(ViewHolder vh, HstTaskBean item, int position) {
        ImageView appIcon = vh.itemView.findViewById(R.id.riv_app_icon);
        TextView appName = vh.itemView.findViewById(R.id.tv_app_name);
        MultipleTextView alreadySend = vh.itemView.findViewById(R.id.tv_already_send);
        MultipleTextView earnPeople = vh.itemView.findViewById(R.id.tv_earn_people);
        MultipleTextView reward = vh.itemView.findViewById(R.id.tv_reward);
        MultipleTextView leftNum = vh.itemView.findViewById(R.id.tv_left_num);
        View line = vh.itemView.findViewById(R.id.line);

        appName.setText(item.getTaskName());
        // The last argument is 10dp converted to pixels for the current display.
        GlideUtils.with(mContext, item.getTaskIcon(), appIcon, DensityUtils2.dpToPx(mContext, 10));
        alreadySend.setContentText(item.getTotalReward());
        earnPeople.setContentText(String.valueOf(item.getShowNum()));
        // The amount goes through WithdrawalFormatter.formatWithoutZeroDecimals before "+" is put
        // in front.
        reward.setContentText("+" + WithdrawalFormatter.formatWithoutZeroDecimals(item.getRewardAmount()));
        // The remaining count is set as suffix text, while the other counters set content text.
        leftNum.setSuffixText(item.getRemainNum());
        // The divider is hidden only under the final row: with 5 items, position 4 equals 5 - 1
        // and gets GONE, while positions 0 to 3 keep it.
        line.setVisibility(position == mData.size() - 1 ? View.GONE : View.VISIBLE);
    }
}
