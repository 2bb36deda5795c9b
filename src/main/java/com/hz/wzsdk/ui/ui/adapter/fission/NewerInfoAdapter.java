package com.hz.wzsdk.ui.ui.adapter.fission;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;

public class NewerInfoAdapter extends AdRVAdapter<NewerListBean.ListItemBean> {
    public NewerInfoAdapter(Activity activity) {
        super(activity, R.layout.item_fission_newer);
    }

    @Override
    protected void convert(ViewHolder holder, NewerListBean.ListItemBean item, int position) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        GlideUtils.with(mContext, item.getAvatar(), iv_avatar);
        TextView tv_nick_name = holder.getView(R.id.tv_nick_name);
        tv_nick_name.setText(item.getNickName() == null ? "" : String.valueOf(item.getNickName()));
        TextView tv_reward = holder.getView(R.id.tv_reward);
        tv_reward.setText(item.getReward() == null ? "" : String.valueOf(item.getReward()));
    }
}
