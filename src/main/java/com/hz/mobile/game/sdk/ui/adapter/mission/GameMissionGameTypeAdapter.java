package com.hz.mobile.game.sdk.ui.adapter.mission;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.entity.common.GameType;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;

/**
 * Grid of game categories of the mission hall.
 */
public class GameMissionGameTypeAdapter extends CustomGradViewAdapter<GameType> {

    public GameMissionGameTypeAdapter(Context context) {
        super(context, R.layout.layout_game_type_item);
    }

    @Override
    protected void bindView(View holder, GameType bean, int pos) {
        ImageView icon = holder.findViewById(R.id.iv_icon);
        TextView name = holder.findViewById(R.id.tv_name);
        GlideUtils.with(mContext, bean.getIcon(), icon);
        // The eighth cell of a folded list stands for the rest.
        name.setText(bean.isMore() ? "更多" : bean.getName());
        holder.setSelected(bean.isSelected());
    }
}
