/*
 * Shows one row per user reward in the shake page's list, drawing each ShakeBean.Bean into a
 * MultipleTextView as a blue prefix with name and user ID, a bold red reward amount and a blue
 * currency suffix. All colours and sizes are set again on each bind.
 */
package com.hz.wzsdk.wzactivities.shake.ui;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.utils.DensityUtils2;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.shake.entity.ShakeBean;

public class ShakeUserAdapter extends RVAdapter<ShakeBean.Bean> {
    public ShakeUserAdapter() {
        super(R.layout.layout_item_shake_user);
    }

    @Override
    protected void convert(ViewHolder holder, ShakeBean.Bean item, int position) {
        // TextUtils.isEmpty is true for both null and "", so either falls back to the fixed guest
        // name.
        String nickName = TextUtils.isEmpty(item.getNickName()) ? "游客" :
                item.getNickName();
        MultipleTextView tvNickName = holder.getView(R.id.tv_username);
        tvNickName.setPrefixText(nickName + "(" + item.getUserId() + ")：摇红包获得了");
        tvNickName.setPrefixTextColor(ResUtils.getColor(R.color.hzwz_color_4393c1));
        tvNickName.setPrefixTextSize(DensityUtils2.dp2px(mContext, 13));
        // The reward is turned into text by string concatenation, so it appears in the default
        // string form of its type.
        tvNickName.setContentText(item.getReward() + "");
        tvNickName.setContentTextColor(ResUtils.getColor(R.color.hzwz_color_ff4d4d));
        tvNickName.setContentTextSize(DensityUtils2.dp2px(mContext, 16));
        tvNickName.setContentTextStyle(Typeface.BOLD);
        tvNickName.setSuffixText("元");
        tvNickName.setSuffixTextColor(ResUtils.getColor(R.color.hzwz_color_4393c1));
        tvNickName.setSuffixTextSize(DensityUtils2.dp2px(mContext, 13));
    }
}
