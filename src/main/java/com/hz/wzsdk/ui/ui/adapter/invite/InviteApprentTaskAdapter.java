/*
 * Fills each invite task row with the task name plus a status suffix, and the reward amount in
 * yuan.
 */
package com.hz.wzsdk.ui.ui.adapter.invite;

import android.app.Activity;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;

public class InviteApprentTaskAdapter extends RVAdapter<InviteApprentTaskBean.ApprentTaskItem> {

    public InviteApprentTaskAdapter(Activity context) {
        super(R.layout.fragment_invite_apprent_task_item);
    }

    @Override
    protected void convert(RVAdapter.ViewHolder holder, InviteApprentTaskBean.ApprentTaskItem item, int position) {
        TextView tv_invite_apprent_task_item_title = (TextView) holder.getView(R.id.tv_invite_apprent_task_item_title);
        TextView tv_invite_apprent_task_item_amount = (TextView) holder.getView(R.id.tv_invite_apprent_task_item_amount);

        String text = "";
        // Status 1 adds "（未完成）" and 2 adds "（已完成）"; any other value, such as 0 or 3, falls to
        // "（已失效）".
        if (item.getStatus()==1){//1未完成；2已完成；其他已失效
            text = "（未完成）";
        }else if (item.getStatus()==2){
            text = "（已完成）";
        }else {
            text = "（已失效）";
        }

        tv_invite_apprent_task_item_title.setText(item.getName()+text);//根据状态显示文案
        // The formatted reward gets a "元" suffix, so a formatted 2 shows as "2元".
        tv_invite_apprent_task_item_amount.setText(WithdrawalFormatter.formatWithoutZeroDecimals(item.getRewardAmount())+"元");
    }
}
