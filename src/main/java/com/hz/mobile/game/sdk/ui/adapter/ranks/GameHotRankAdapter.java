package com.hz.mobile.game.sdk.ui.adapter.ranks;

import android.app.Activity;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;

/**
 * Hot and new game ranks.
 */
public class GameHotRankAdapter extends GameRankListAdapter {

    public GameHotRankAdapter(Activity activity) {
        super(activity);
    }

    /** The row shows the players the rank counts (its period's). */
    @Override
    protected void convert(ViewHolder holder, GameRankListBean.GameRankItemBean item, int position) {
        super.convert(holder, item, position);
        holder.setText(R.id.tv_desc, item.getTotalShowPlayNum() + "人在玩");
    }
}
