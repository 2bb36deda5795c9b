package com.hz.mobile.game.sdk.ui.adapter.search;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Games found by a search.
 */
public class GameSearchResultAdapter extends AdRVAdapter<GameSearchListBean.XadBean> {

    public GameSearchResultAdapter(Activity activity) {
        super(activity, R.layout.layout_game_item);
    }

    @Override
    protected void convert(ViewHolder holder, GameSearchListBean.XadBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_rank, "");
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getDescription());
        holder.setText(R.id.tv_reward, "+" + item.getShowAmount() + "元");
    }
}
