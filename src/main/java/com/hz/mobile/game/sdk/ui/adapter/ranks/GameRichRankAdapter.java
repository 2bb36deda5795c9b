package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Rows of the rich rank: position, user, games played and income.
 */
public class GameRichRankAdapter extends AdRVAdapter<GameRichListBean.GameRichUserBean> {

    public GameRichRankAdapter(Activity activity) {
        super(activity, R.layout.layout_game_item);
    }

    @Override
    protected void convert(ViewHolder holder, GameRichListBean.GameRichUserBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getAvatar(), icon);
        holder.setText(R.id.tv_rank, String.valueOf(item.getRanking()));
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_desc, "试玩 " + item.getPlayNum() + " 款");
        holder.setText(R.id.tv_reward, "赚" + item.getShowIncome() + "元");
    }
}
