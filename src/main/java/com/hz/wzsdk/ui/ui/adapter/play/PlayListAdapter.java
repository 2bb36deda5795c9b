package com.hz.wzsdk.ui.ui.adapter.play;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

public class PlayListAdapter extends AdRVAdapter<PlayListBean.PlayBean> {
    private final int type;

    public PlayListAdapter(Activity activity, int type) {
        super(activity, R.layout.item_play_list);
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, PlayListBean.PlayBean item, int position) {
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIcon(), iv_app_icon);
        TextView tv_app_name = holder.getView(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
        TextView tv_reward = holder.getView(R.id.tv_reward);
        tv_reward.setText(item.getRewardAmount() == null ? "" : String.valueOf(item.getRewardAmount()));
    }
}
