package com.hz.mobile.game.sdk.ui.adapter.record;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Rewards the user got from games.
 */
public class GameRewardRecordAdapter extends AdRVAdapter<GameRewardRecordListBean.GameRewardRecordBean> {

    public GameRewardRecordAdapter(Activity activity) {
        super(activity, R.layout.layout_game_item);
    }

    @Override
    protected void convert(ViewHolder holder, GameRewardRecordListBean.GameRewardRecordBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_rank, "");
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getCreateTime());
        holder.setText(R.id.tv_reward, "+" + item.getShowAmount() + "元");
    }
}
