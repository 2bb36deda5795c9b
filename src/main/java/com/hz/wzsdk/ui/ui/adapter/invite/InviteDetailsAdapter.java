package com.hz.wzsdk.ui.ui.adapter.invite;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;

public class InviteDetailsAdapter extends AdRVAdapter<InviteRecordListBean.InviteRecordListItemBean> {
    private final int type;

    public InviteDetailsAdapter(Activity activity, int type) {
        super(activity, R.layout.item_invite_details);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, InviteRecordListBean.InviteRecordListItemBean item, int position) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        GlideUtils.with(mContext, item.getAvatar(), iv_avatar);
        TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
        tv_nick_name.setText(item.getNickName() == null ? "" : String.valueOf(item.getNickName()));
        TextView tv_reward = holder.getView(R.id.tv_reward);
        tv_reward.setText(item.getRewardAmount() == null ? "" : String.valueOf(item.getRewardAmount()));
        TextView tv_notify = holder.getView(R.id.tv_notify);
        tv_notify.setText(item.getNotifyText() == null ? "" : String.valueOf(item.getNotifyText()));
    }
}
