package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Rows of a game rank: position, game, and what it pays. Hot and profit ranks differ in the figure shown.
 */
public abstract class GameRankListAdapter extends AdRVAdapter<GameRankListBean.GameRankItemBean> {

    public GameRankListAdapter(Activity activity) {
        super(activity, R.layout.layout_game_item);
    }

    @Override
    protected void convert(ViewHolder holder, GameRankListBean.GameRankItemBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_rank, String.valueOf(item.getRanking()));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getDescription());
        holder.setText(R.id.tv_reward, "+" + item.getShowAmount() + "元");
    }
}
