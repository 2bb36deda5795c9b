package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;

/**
 * Profit rank: the row shows how many users played instead of the description.
 */
public class GameProfitRankAdapter extends GameRankListAdapter {

    public GameProfitRankAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected void convert(ViewHolder holder, GameRankListBean.GameRankItemBean item, int position) {
        super.convert(holder, item, position);
        holder.setText(R.id.tv_desc, item.getTotalShowPlayNum() + "人已赚");
    }
}
