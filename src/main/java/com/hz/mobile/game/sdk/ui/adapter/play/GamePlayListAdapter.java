package com.hz.mobile.game.sdk.ui.adapter.play;

import android.app.Activity;
import android.widget.ImageView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;

/**
 * Games the user has played; delisted ones are shown greyed out.
 */
public class GamePlayListAdapter extends AdRVAdapter<GamePlayListBean.GamePlayBean> {

    private final boolean isOutShelf;

    public GamePlayListAdapter(Activity activity, boolean isOutShelf) {
        super(activity, R.layout.layout_game_item);
        this.isOutShelf = isOutShelf;
    }

    @Override
    protected void convert(ViewHolder holder, GamePlayListBean.GamePlayBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, item.getIconPath(), icon);
        holder.setText(R.id.tv_rank, "");
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getDescription());
        holder.setText(R.id.tv_reward, isOutShelf ? "已下架" : "+" + item.getShowAmount() + "元");
        holder.itemView.setAlpha(isOutShelf ? 0.5f : 1f);
    }
}
